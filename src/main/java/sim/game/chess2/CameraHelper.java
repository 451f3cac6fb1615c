package sim.game.chess2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

/**
 * Keeps the board's camera centred on the origin at zoom 1.
 */
public class CameraHelper {

	private final Vector2 position = new Vector2();
	private float zoom = 1.0f;

	/**
	 * The board never scrolls or zooms, so there is nothing to follow.
	 */
	public void update(float deltaTime) {
	}

	public void applyTo(OrthographicCamera camera) {
		camera.position.x = position.x;
		camera.position.y = position.y;
		camera.zoom = zoom;
		camera.update();
	}
}
