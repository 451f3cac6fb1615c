package sim.game.chess2.objetos;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of every object on the board: where it is, its size, its touch bounds and its animation.
 */
public abstract class AbstractGameObject {

	public Vector2 position = new Vector2();
	public Vector2 dimension = new Vector2(1, 1);
	public Vector2 origin = new Vector2();
	public Vector2 scale = new Vector2(1, 1);
	public float rotation;
	public Rectangle bounds = new Rectangle();
	public float stateTime;
	public Animation animation;

	public void setAnimation(Animation animation) {
		this.animation = animation;
		stateTime = 0;
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;
	}

	public abstract void render(SpriteBatch batch);
}
