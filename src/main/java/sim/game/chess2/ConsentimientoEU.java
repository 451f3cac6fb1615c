package sim.game.chess2;

/**
 * Whether the user allowed ads; no consent form is asked here, so ads are shown.
 */
public class ConsentimientoEU {

	public static boolean muestraAnuncio = true;
}
