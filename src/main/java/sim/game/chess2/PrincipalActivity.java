/*
 * Runs the app's menu screen. It starts on the information fragment and swaps fragments into the
 * contenedor view as menu items are chosen, while Jugar opens the level dialog instead.
 */
package sim.game.chess2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import sim.game.chess2.modelo.DialogoSIM;
import sim.game.chess2.modelo.FragmentoSIM;

/**
 * Menu of the app: information, manual and terms screens above the ad banner, and the level
 * dialog that starts the game.
 */
public class PrincipalActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal);
		muestraFragmento(new InformacionActivity(), 1);
	}

	private void muestraFragmento(FragmentoSIM fragmento, int fragmentActual) {
		// Inicio receives the fragment manager, the action bar and the fragment's number before
		// the replace commits, so the fragment has them when it is shown.
		fragmento.Inicio(getSupportFragmentManager(), getSupportActionBar(), fragmentActual);
		getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragmento).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menuInformacion) {
			muestraFragmento(new InformacionActivity(), 1);
		} else if (id == R.id.menuManual) {
			muestraFragmento(new ManualActivity(), 2);
		} else if (id == R.id.menuTerminos) {
			muestraFragmento(new TerminosActivity(), 3);
		} else if (id == R.id.menuJugar) {
			new DialogoSIM(this, this);
		} else {
			// Items not handled here go to the superclass, and its result is returned; handled
			// items return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
