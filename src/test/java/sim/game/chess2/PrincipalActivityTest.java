/*
 * Checks the menu activity under Robolectric: its information screen and banner state, the manual
 * and terms texts, the level dialog's accept and cancel paths, and how often an interstitial ad is
 * requested.
 */
package sim.game.chess2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sim.game.chess2.db.ConexionGameBD;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

	private PrincipalActivity inicia() {
		ActivityController<PrincipalActivity> c = Robolectric.buildActivity(PrincipalActivity.class).setup();
		// Idling the main looper lets the fragment transaction commit before any view is read.
		ShadowLooper.idleMainLooper();
		return c.get();
	}

	private String textoContenido(PrincipalActivity a, int menu) {
		a.onOptionsItemSelected(new RoboMenuItem(menu));
		// As in inicia, the replace must commit before lbContenido holds the new fragment's text.
		ShadowLooper.idleMainLooper();
		return ((TextView) a.findViewById(R.id.lbContenido)).getText().toString();
	}

	@Test
	public void muestraInformacionBarraYMensajeSinAnuncio() {
		PrincipalActivity a = inicia();
		assertTrue(a.getSupportActionBar().isShowing());
		View informacion = a.findViewById(R.id.contenedor);
		// The first text view inside the fragment's root layout is the information title.
		assertTrue(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) informacion).getChildAt(0))
				.getChildAt(0)).getText().toString().startsWith("Ajedrez"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.miMensaje).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void muestraManualYTerminos() {
		PrincipalActivity a = inicia();
		assertEquals(a.getString(R.string.strContenidoManual), textoContenido(a, R.id.menuManual));
		assertEquals(a.getString(R.string.strContenidoTerminos), textoContenido(a, R.id.menuTerminos));
	}

	@Test
	public void aceptarIntermedioIniciaElJuego() throws Exception {
		// Starts from level 1, so a change to 2 shows that accepting stores the chosen level.
		ConexionGameBD.nivelTranferencia = 1;
		PrincipalActivity a = inicia();
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menuJugar));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		((RadioButton) d.findViewById(2)).setChecked(true);
		d.findViewById(R.id.btnDAceptar).performClick();
		// Accepting finishes the menu after a delay, so it is polled for up to 50 × 20 ms = 1 s.
		for (int i = 0; i < 50 && !a.isFinishing(); i++) {
			Thread.sleep(20);
		}
		assertEquals(2, ConexionGameBD.nivelTranferencia);
		assertFalse(d.isShowing());
		assertTrue(a.isFinishing());
		Intent siguiente = shadowOf(a).getNextStartedActivity();
		assertEquals(AndroidLauncherGame.class.getName(), siguiente.getComponent().getClassName());
	}

	@Test
	public void cancelarSoloCierraElDialogo() {
		ConexionGameBD.nivelTranferencia = 1;
		PrincipalActivity a = inicia();
		a.onOptionsItemSelected(new RoboMenuItem(R.id.menuJugar));
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(3)).setChecked(true);
		d.findViewById(R.id.btnDCancelar).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		// Cancelling leaves the stored level at 1 and starts no activity.
		assertEquals(1, ConexionGameBD.nivelTranferencia);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void anuncioPantallaEnLaSegundaLlamadaYCada14() throws Exception {
		PrincipalActivity a = inicia();
		java.lang.reflect.Field cuenta = LayoutAnuncio.class.getDeclaredField("cuentaClic");
		cuenta.setAccessible(true);
		// The counter is static, so it is reset and the recorded requests cleared before counting.
		cuenta.setInt(null, 0);
		InterstitialAd.solicitudes.clear();
		// Index 0 is unused, so pedidas[n] holds the number of requests made after call n.
		int[] pedidas = new int[31];
		for (int llamada = 1; llamada <= 30; llamada++) {
			LayoutAnuncio.muestraAnuncionPantalla(a);
			pedidas[llamada] = InterstitialAd.solicitudes.size();
		}
		// Requests come on calls 2, 16 and 30, fourteen calls apart. The count is 0 after call 1,
		// rises to 1 at call 2 and holds to call 15, reaches 2 at call 16 and holds to 29, and
		// reaches 3 at call 30.
		assertEquals(0, pedidas[1]);
		assertEquals(1, pedidas[2]);
		assertEquals(1, pedidas[15]);
		assertEquals(2, pedidas[16]);
		assertEquals(2, pedidas[29]);
		assertEquals(3, pedidas[30]);
		assertNotNull(InterstitialAd.solicitudes.get(0).adUnitId);
	}
}
