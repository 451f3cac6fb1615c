/*
 * Draws a bar sprite only while the engine is thinking, in a game that is not in manual mode and
 * has not ended. Its image is the white or black square region chosen by setImageBarra.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import sim.game.chess2.Assets;
import sim.game.chess2.states.TableroPlay;

public class ItemBarra extends AbstractGameObject{

	
	public TextureRegion region;
	public static ItemBarra seleccionBarra;
	private TableroPlay tableroPlay;

	/**
	 * Static, so one assignment shows or hides every bar at once.
	 */
	public static boolean estaPensandoMotor = false;
	
	
	
	public ItemBarra(TableroPlay tableroPlay){
		
		this.tableroPlay = tableroPlay;
		init();
		
	}
	
	private void init(){
		dimension.set(0.2F, 0.1F);
		
		// Starts on the black-square region; passing true switches to the white one.
		setImageBarra(false);
		stateTime = MathUtils.random(0.0f,1.0f);
		bounds.set(0, 0,dimension.x, dimension.y);
	}
	
	public void setImageBarra(boolean esSeleccion) {
		if (esSeleccion) {
			region = Assets.instance.celda.casillaBlanca;
		} else {
			region = Assets.instance.celda.casillaNegra;
		}
	}
	
	
	
	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = region;
		if(estaPensandoMotor && !tableroPlay.esModoManual && !tableroPlay.juegoTerminado)
		batch.draw(reg.getTexture(), position.x,position.y, origin.x, origin.y, dimension.x,dimension.y,scale.x,scale.y,rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),false,false);
	}
	
}
