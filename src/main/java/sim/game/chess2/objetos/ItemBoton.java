/*
 * Draws a 0.5 by 0.5 button sprite whose atlas region is picked once, at construction, from its
 * type code out of Assets.instance.gameVarios. Some codes are paired looks of the same control: 3
 * and 7 are enabled and disabled piece switching, and 9 and 10 are music on and muted.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import sim.game.chess2.Assets;

public class ItemBoton extends AbstractGameObject {

	/**
	 * Public, but changing it later does not change the image. setTipoBoton is private and runs
	 * only from init, so a new look needs a new ItemBoton.
	 */
	public int tipoBoton;

	public TextureAtlas.AtlasRegion region;

	public final static int tipoBotonMovimientoAnterior = 1;
	public final static int tipoBotonNuevoJuego = 2;
	public final static int tipoBotonCambiaPiezas = 3;
	public final static int tipoBotonSalir = 4;
	public final static int tipoBotonJuegoPersonas = 5;
	public final static int tipoBotonMaquina = 6;
	public final static int tipoBotonCambiaPiezasInhabilitado = 7;
	public final static int tipoBotonCambiaTema = 8;
	public final static int tipoBotonMusica = 9;
	public final static int tipoBotonMusicaMute = 10;

	public ItemBoton(int tipoBoton) {

		this.tipoBoton = tipoBoton;

		init();
	}

	private void setTipoBoton() {

		// A code outside 1 to 10 matches no case and leaves region null, so render needs one of
		// the listed codes.
		switch (tipoBoton) {
		case tipoBotonMovimientoAnterior:
			region = Assets.instance.gameVarios.regresar;
			break;
		case tipoBotonNuevoJuego:
			region = Assets.instance.gameVarios.nuevo;
			break;
		case tipoBotonCambiaPiezas:
			region = Assets.instance.gameVarios.cambiar;
			break;
		case tipoBotonSalir:
			region = Assets.instance.gameVarios.salir;
			break;
		case tipoBotonJuegoPersonas:
			region = Assets.instance.gameVarios.pensando;
			break;
		case tipoBotonMaquina:
			region = Assets.instance.gameVarios.maquina;
			break;
		case tipoBotonCambiaPiezasInhabilitado:
			region = Assets.instance.gameVarios.cambiarInhabilitado;
			break;
		case tipoBotonCambiaTema:
			region = Assets.instance.gameVarios.cambiarTema;
			break;
		case tipoBotonMusica:
			region = Assets.instance.gameVarios.musica;
			break;
		case tipoBotonMusicaMute:
			region = Assets.instance.gameVarios.musicaMute;
			break;

		}
	}

	private void init() {

		dimension.set(0.5f, 0.5f);
		setTipoBoton();
		stateTime = MathUtils.random(0.0f, 1.0f);
		// Bounds match the drawn size and are anchored at the local origin.
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	@Override
	public void render(SpriteBatch batch) {
		TextureRegion reg = region;
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x, dimension.y, scale.x,
				scale.y, rotation, reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
				false, false);
	}
}
