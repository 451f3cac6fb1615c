/*
 * Drives the Android path end to end under Robolectric. It picks level 3 in the menu's dialog,
 * then starts the game activity from the intent that dialog fires. It then talks to the real
 * engine through the game's connection to check a legal move and its reply, an illegal move, the
 * ad counter and the return to the menu.
 */
package sim.game.chess2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import sim.game.chess2.db.ConexionGameBD;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherGameTest {

	@Test
	public void juegoDesdeElDialogoConElMotorYDeRegresoAlMenu() throws Exception {
		PrincipalActivity menu = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		menu.onOptionsItemSelected(new RoboMenuItem(R.id.menuJugar));
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(3)).setChecked(true);
		d.findViewById(R.id.btnDAceptar).performClick();
		Intent intent = null;
		// The game activity may be started after a delay, so the menu is polled for up to 100 × 20
		// ms = 2 s.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(20);
			intent = shadowOf(menu).getNextStartedActivity();
		}

		ActivityController<AndroidLauncherGame> c = Robolectric.buildActivity(AndroidLauncherGame.class, intent).setup();
		AndroidLauncherGame juego = c.get();
		ConexionGameBD conexion = juego.conexion;
		assertEquals(3, conexion.getNivelUsuario());
		conexion.ejecutaComandoJava("new");
		// A new game searched to depth 1 keeps the engine's reply quick.
		conexion.ejecutaComandoJava("depth 1");

		conexion.setMovimientoUsuario("e2e4");
		conexion.setMovimientoUsuarioEsValido(-1);
		conexion.validaMovimientoUsuarioCC();
		assertEquals(1, conexion.getMovimientoUsuarioEsValido());
		conexion.setMovimientoMotorEsValido(-1);
		for (int i = 0; i < 100 && conexion.getMovimientoMotorEsValido() != 1; i++) {
			Thread.sleep(20);
			conexion.validaMovimientoMotorCC();
		}
		assertEquals(1, conexion.getMovimientoMotorEsValido());
		// Black's reply to e2e4 must be a pawn move from rank 7 to rank 5 or 6, or a knight move
		// from b8 or g8 to rank 6.
		assertTrue(conexion.getMovimientoMotor().matches("[a-h]7[a-h][56]|[bg]8[a-h]6"));

		conexion.setMovimientoUsuario("a1a5");
		conexion.validaMovimientoUsuarioCC();
		assertEquals(0, conexion.getMovimientoUsuarioEsValido());

		Field cuenta = LayoutAnuncio.class.getDeclaredField("cuentaClic");
		cuenta.setAccessible(true);
		// The static counter is reset, so the first call asks for no ad and the second asks for
		// one.
		cuenta.setInt(null, 0);
		InterstitialAd.solicitudes.clear();
		conexion.visualizaAnuncio();
		assertEquals(0, InterstitialAd.solicitudes.size());
		conexion.visualizaAnuncio();
		assertEquals(1, InterstitialAd.solicitudes.size());

		// AndroidApplication.onPause waits for a frame once finishing: pause first
		c.pause();
		conexion.startActivity();
		assertTrue(juego.isFinishing());
		assertEquals(PrincipalActivity.class.getName(),
				shadowOf(juego).getNextStartedActivity().getComponent().getClassName());
		c.stop().destroy();
		// Runs whatever the teardown left on the main looper.
		ShadowLooper.idleMainLooper();
	}
}
