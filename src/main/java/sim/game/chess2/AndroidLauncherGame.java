/*
 * Hosts the board game on Android and joins it to the chess engine. onCreate builds one
 * ConexionGameBD, points its evento back at this activity, and gives that same connection to both
 * the engine and the game. Each CC call that reaches this activity is passed straight on to the
 * engine. Leaving the game reopens the menu, and ads are shown on the UI thread.
 */
package sim.game.chess2;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import sim.game.chess2.db.ConexionGameBD;
import sim.game.chess2.modelo.I_EventoExterno;
import sim.game.chess2.motor.MotorAjedrez;

/**
 * Activity that runs the board game and joins it to the chess engine.
 */
public class AndroidLauncherGame extends AndroidApplication implements I_EventoExterno {

	public ConexionGameBD conexion;
	private MotorAjedrez motor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conexion = new ConexionGameBD(this);
		// Set before initialize, so the connection already has its evento when the game starts.
		conexion.evento = this;
		motor = new MotorAjedrez(conexion);
		initialize(new GameAjedrez(conexion), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onDestroy() {
		motor.termina();
		super.onDestroy();
	}

	@Override
	public void setMoveUsuario(String moveUsuario) {
		motor.setMoveUsuario(moveUsuario);
	}

	@Override
	public String getMoveMotor() {
		return motor.getMoveMotor();
	}

	@Override
	public void movimientoUsuarioEsValidoCC() {
		motor.movimientoUsuarioEsValidoCC();
	}

	@Override
	public void movimientoMotorEsValidoCC() {
		motor.movimientoMotorEsValidoCC();
	}

	@Override
	public void ejecutaComandoCC(String comando) {
		motor.ejecutaComandoCC(comando);
	}

	@Override
	public void estatusJuegoCC() {
		motor.estatusJuegoCC();
	}

	/**
	 * Back to the menu.
	 */
	@Override
	public void startActivity() {
		startActivity(new Intent(this, PrincipalActivity.class));
		finish();
	}

	@Override
	public void visualizaAnuncioAndroid() {
		// Showing the ad touches views, so it runs on the UI thread whatever thread calls in.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LayoutAnuncio.muestraAnuncionPantalla(AndroidLauncherGame.this);
			}
		});
	}
}
