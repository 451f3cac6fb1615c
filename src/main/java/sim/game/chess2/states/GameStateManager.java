package sim.game.chess2.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * Stack of states: the one on top is updated and drawn each frame.
 */
public class GameStateManager {

	public int nivel;
	private final Stack<State> states = new Stack<State>();
	private final SpriteBatch batch;

	public GameStateManager(SpriteBatch batch) {
		this.batch = batch;
	}

	public void push(State state) {
		states.push(state);
	}

	public boolean getNingunState() {
		return states.isEmpty();
	}

	public void update(float dt) {
		states.peek().update(dt);
	}

	public void render(SpriteBatch sb) {
		states.peek().render(sb);
	}
}
