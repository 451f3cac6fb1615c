/*
 * Shared constants for the game. They cover viewport sizes, asset and level paths, level numbers,
 * the preferences file name, shader paths, and timing and accelerometer tuning values.
 */
package sim.game.chess2.utils;

public class Constantes {
	
	//Viewport
	public static final float VIEWPORT_WIDTH = 6f;
	/**
	 * World-unit camera size, taller than wide, as is the GUI size below.
	 */
	public static final float VIEWPORT_HEIGHT = 8.5f;
	
	/**
	 * GUI viewport size, which has the same 480:800 shape as a portrait screen.
	 */
	public static final float VIEWPORT_GUI_WIDTH = 480.0f;
	public static final float VIEWPORT_GUI_HEIGHT = 800.0f;
	
	//Archivos Textures
	public static final String TEXTURE_ATLAS_OBJECTS =
		"imagenes/chonor.atlas";
	
	/**
	 * Every asset path is relative to the asset root.
	 */
	public static final String TEXTURE_ATLAS_FONDO =
			"imagenes/chonorFondo.atlas";
	
	public static final String TEXTURE_ATLAS_AJEDREZ =
			"imagenes/ajedrez.atlas";
	
	public static final String TEXTURE_ATLAS_MENU_UI =
			"imagenes/menu-ui.pack";
	
	public static final String TEXTURE_ATLAS_UISKIN =
			"imagenes/uiskin.atlas";
	
	public static final String SKIN_MIMENU_UI =
			"imagenes/mimenu-gui.json";
	
	public static final String TEXTURE_ATLAS_MIMENU_UI =
			"imagenes/mimenu-gui.atlas";
	
	public static final String SKIN_MENU_UI =
			"imagenes/menu-ui.json";
	
	public static final String TEXTURE_ATLAS_BUN =
			"imagenes/canyonbunny.pack";
	
	public static final String UISKIN =
			"imagenes/uiskin.json";
	
	public static final String LEVEL =
			"levels/level-0";
	
	//Niveles
	public static final String LEVEL_01 = "levels/level-01.png";
	public static final String LEVEL_02 = "levels/level-02.png";
	/**
	 * Plain level numbers from 1 to 4, separate from the level image paths above.
	 */
	public static final int NO_NIVEL_01 = 1;
	public static final int NO_NIVEL_02 = 2;
	public static final int NO_NIVEL_03 = 3;
	public static final int NO_NIVEL_04 = 4;
	
	/**
	 * Name of the preferences file used to persist settings.
	 */
	public static final String PREFERENCES = "canyonbunny.prefs";
	
	/**
	 * Vertex and fragment shaders are paired for one monochrome program.
	 */
	public static final String shaderMonochromeVertex = "shaders/monochrome.vs";
	public static final String shaderMonochromeFragment = "shaders/monochrome.fs";
	
	// Juego
	public static final float TIME_DELAY_GAME_OVER = 3;
	public static final float TIME_DELAY_GAME_FINISHED = 6;
	
	//Objetos
	public static final float ITEM_FEATHER_POWERUP_DURATION = 9;
	
	//Utilizado para el Accelerometro
	public static final float ACCEL_ANGLE_DEAD_ZONE = 5f;
	/**
	 * Tilt below the dead-zone angle gives no movement; the larger angle marks where movement
	 * reaches its maximum.
	 */
	public static final float ACCEL_MAX_ANGLE_MAX_MOVEMENT = 20f;

}
