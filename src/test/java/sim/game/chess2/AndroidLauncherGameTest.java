package sim.game.chess2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherGameTest {

	@Test
	public void arranca() {
		ActivityController<AndroidLauncherGame> c = Robolectric.buildActivity(AndroidLauncherGame.class).setup();
		AndroidLauncherGame a = c.get();
		a.conexion.setMovimientoUsuario("e2e4");
		a.conexion.validaMovimientoUsuarioCC();
		assertEquals(1, a.conexion.getMovimientoUsuarioEsValido());
		c.pause().stop().destroy();
	}
}
