/*
 * Base of each screen on the GameStateManager's stack; every screen keeps the manager and gets a
 * camera of its own.
 */
package sim.game.chess2.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A screen of the game, kept on the GameStateManager's stack.
 */
public abstract class State {

	protected OrthographicCamera cam;
	protected GameStateManager gsm;

	protected State(GameStateManager gsm) {
		this.gsm = gsm;
		// A new camera for each screen, not shared between states.
		cam = new OrthographicCamera();
	}

	public abstract void handlerInput();

	public abstract void update(float dt);

	public abstract void render(SpriteBatch sb);

	public abstract void dispose();
}
