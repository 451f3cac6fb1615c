/*
 * Checks the shared helpers under Robolectric. It covers a session value kept across instances,
 * date conversions between Date, yyyyMMdd integers and day-first strings, number parsing and
 * rounding, a required-field dialog, and the intents for opening a link and taking a photo.
 */
package sim.game.chess2.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilSIMTest {

	@Test
	public void sesionGuardaUnValor() {
		SessionActividadSIM sesion = new SessionActividadSIM();
		// An unset key reads as the empty string, and a value written by one instance is read back
		// by a new one.
		assertEquals("", sesion.getPreferences(RuntimeEnvironment.getApplication(), "nivel"));
		sesion.setPreferences(RuntimeEnvironment.getApplication(), "nivel", "2");
		assertEquals("2", new SessionActividadSIM().getPreferences(RuntimeEnvironment.getApplication(), "nivel"));
	}

	@Test
	public void fechas() {
		Date fecha = UtilSIM.getFechaDeCadena("20241231");
		assertEquals(20241231, UtilSIM.getFechaInt_yyyyMMdd(fecha));
		assertEquals("31/12/2024", UtilSIM.getFechaCadenadd_MM_yyyy(20241231));
		assertEquals("31/12/24", UtilSIM.getFechaCadenadd_MM_yy(20241231));
		assertEquals("31/12/2024", UtilSIM.getFechaCadenadd_MM_yyyy(UtilSIM.getFechaDeCadenadd_MM_yyyy("31/12/2024")));
		// A string not in dd/MM/yyyy form gives null, and a null date gives 0.
		assertNull(UtilSIM.getFechaDeCadenadd_MM_yyyy("2024-12-31"));
		assertEquals(0, UtilSIM.getFechaInt_yyyyMMdd(null));
		Calendar c = Calendar.getInstance();
		c.setTime(UtilSIM.truncate(new Date()));
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND));
	}

	@Test
	public void numeros() {
		assertEquals(12, UtilSIM.getIntCadena("12"));
		// Text that is not a number gives -1 as an int and 0 as a float.
		assertEquals(-1, UtilSIM.getIntCadena("doce"));
		assertEquals(0f, UtilSIM.getFloatCadena("x"), 0f);
		// The rounding goes down, not to the nearest value: 2.567 → 256.7 → 256 → 2.56, and -2.561
		// → -256.1 → -257 → -2.57.
		assertEquals(2.56, UtilSIM.redondeaNumero(2.567, 2), 1e-9);
		assertEquals(-2.57, UtilSIM.redondeaNumero(-2.561, 2), 1e-9);
		assertTrue(UtilSIM.getCheckBoxValue(-1));
		assertEquals(0, UtilSIM.getCheckBoxInt(false));
	}

	@Test
	public void campoObligatorioMuestraDialogo() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		EditText campo = new EditText(a);
		// Non-blank text passes and shows no dialog; text of only spaces fails and shows an alert
		// with the given message.
		assertTrue(UtilSIM.getDialogoObligatorio(a, campo, "Falta el nombre", "Ana"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(UtilSIM.getDialogoObligatorio(a, campo, "Falta el nombre", "  "));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("Falta el nombre", shadowOf(d).getMessage().toString());
	}

	@Test
	public void abreUrlYCamara() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UtilSIM.goToUrl("https://example.org/ajedrez", a);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://example.org/ajedrez", i.getDataString());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// The returned path ends in DCIM/Camera/Point, then digits, then .jpg, and the capture is
		// started through a chooser for a result.
		String ruta = UtilSIM.llamaCamara(a);
		assertTrue(ruta.matches(".*/DCIM/Camera/Point\\d+\\.jpg"));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
	}
}
