package sim.game.chess2.modelo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Guarda Variables Globales para gestionar la aplicacion.
 * 
 */
public class SessionActividadSIM {

	/**
	 * Preferences file name. Changing it leaves previously saved values unreachable.
	 */
	public static final String nombrePreferencias = "cartillaVacunacion";

	/**
	 * Obtiene el valor de las variables globales recibiendo el nombre de la variable
	 * @param context contexto de la fachada
	 * @param cadenaKey nombre de la variable guardada
	 * @return valor de la variable
	 */
	public String getPreferences(Context context, String cadenaKey) {
		SharedPreferences preferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
		// Returns "" when the key was never saved.
		String opcion = preferences.getString(cadenaKey, "");
		return opcion;
	}
	
	/**
	 * Guarda el valor de las variables globales recibiendo el nombre de la variable
	 * @param context contexto de la fachada
	 * @param cadenaKey nombre de la variable guardada
	 * @param opcion valor de la variable
	 */
	public void setPreferences(Context context, String cadenaKey, String opcion) {
		SharedPreferences preferences = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(cadenaKey, opcion); //Agrega el Valor
		// commit writes synchronously on the calling thread. Its boolean result is ignored.
		editor.commit(); //Guarda el Valor
	}
}
