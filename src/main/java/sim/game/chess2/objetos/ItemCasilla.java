/*
 * Draws a board square as a looping animation, dark when esConColor is true and light otherwise,
 * and holds its name and the piece standing on it. setColorSeleccion switches to the last-move
 * highlight animation of the same shade, and setColorNormal switches back. setCasillaNormal does
 * the same as setColorNormal and also empties the square.
 */
package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import sim.game.chess2.Assets;

public class ItemCasilla extends AbstractGameObject {


	public ItemPieza pieza;

	private boolean	esConColor;
	public boolean	collected;
	
	public final String casillaNomeclatura;

	public ItemCasilla(boolean	esConColor,String casillaNomeclatura ) {
		
		this.esConColor = 	esConColor;
		this.casillaNomeclatura = casillaNomeclatura;
		
		init();
	}

	private void init() {
		dimension.set(0.74f, 0.741f);

		if(esConColor) {
			setAnimation(Assets.instance.celda.animCasillaNegra);
		}else {
			setAnimation(Assets.instance.celda.animCasillaBlanca);
		}
		
		// A random start time puts each square at a different point in its looping animation.
		stateTime = MathUtils.random(0.0f, 1.0f);

		bounds.set(0, 0,dimension.x, dimension.y);
		collected = false;

	}

	
	
	@Override
	public void render(SpriteBatch batch) {
		// The frame is taken from stateTime with looping on, so a valid frame comes back however
		// large stateTime grows.
		TextureRegion reg = (TextureRegion) animation.getKeyFrame(stateTime,true);
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y, dimension.x,dimension.y, scale.x, scale.y, rotation,
				reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}

	public void setCasillaNormal() {
		setColorNormal();
		pieza=null;
	}
	
	public void setColorNormal() {
		if(esConColor) {
			setAnimation(Assets.instance.celda.animCasillaNegra);
		}else {
			setAnimation(Assets.instance.celda.animCasillaBlanca);
		}
		
	}
	public void setColorSeleccion() {
		if(esConColor) {
			setAnimation(Assets.instance.celda.animUltimoMovimientoCasillaNegra);
		}else {
			setAnimation(Assets.instance.celda.animUltimoMovimientoCasillaBlanca);
		}
		
	}
	
	
	
}
