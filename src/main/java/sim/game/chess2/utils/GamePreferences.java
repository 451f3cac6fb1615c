/*
 * Opens the game's libGDX preferences file on a shared instance; prefs stays null until load runs
 * once Gdx.app exists.
 */
package sim.game.chess2.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's preferences file.
 */
public class GamePreferences {

	public static final GamePreferences instance = new GamePreferences();

	private Preferences prefs;

	private GamePreferences() {
	}

	public void load() {
		prefs = Gdx.app.getPreferences(Constantes.PREFERENCES);
	}
}
