package sim.game.chess2.modelo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

public class FragmentoSIM extends Fragment {
	
	/**
	 * Sirve para determinar que tipo de funcion se usara al presionar el
	 * oncreateview
	 */
	protected int fragmentActual;
	/** Define el manejador de Fragmentos */
	protected FragmentManager fManager;
	/** Define la barra de accion del Activity */
	protected ActionBar barraAccion;

	public FragmentoSIM() {
	}
	
	/**Metodo de inicio**/
	public void Inicio(FragmentManager fManager, ActionBar barraAccion, int fragmentActual) {
		// Must be called before use. Until then fManager and barraAccion are null and
		// fragmentActual is 0.
		this.fManager=fManager;
		this.fragmentActual=fragmentActual;
		this.barraAccion=barraAccion;
	}

}
