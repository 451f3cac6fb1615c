package sim.game.chess2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import sim.game.chess2.db.ConexionGameBD;
import sim.game.chess2.modelo.I_EventoExterno;
import sim.game.chess2.motor.MotorAjedrez;

/**
 * Starts the game in a desktop window; the optional argument is the level (1 to 3).
 */
public class DesktopLauncher {

	/**
	 * On the desktop the engine answers the CC calls itself, salir closes the window and there is
	 * no ad.
	 */
	public static class EventoEscritorio extends MotorAjedrez implements I_EventoExterno {

		public EventoEscritorio(ConexionGameBD conexion) {
			super(conexion);
		}

		@Override
		public void startActivity() {
			Gdx.app.exit();
		}

		@Override
		public void visualizaAnuncioAndroid() {
		}
	}

	public static void main(String[] args) {
		if (args.length > 0) {
			ConexionGameBD.nivelTranferencia = Integer.parseInt(args[0]);
		}
		ConexionGameBD conexion = new ConexionGameBD(null);
		EventoEscritorio evento = new EventoEscritorio(conexion);
		conexion.evento = evento;
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ajedrez");
		config.setWindowedMode(GameAjedrez.V_WIDTH, GameAjedrez.V_HEIGHT);
		config.setResizable(false);
		try {
			new Lwjgl3Application(new GameAjedrez(conexion), config);
		} finally {
			evento.termina();
		}
	}
}
