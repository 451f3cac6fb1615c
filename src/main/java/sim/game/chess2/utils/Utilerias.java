/*
 * Static helpers for formatting a date as minutes and seconds, parsing integers, measuring elapsed
 * seconds, sleeping the current thread and finding a string in a list. Failures are absorbed and a
 * default value is returned.
 */
package sim.game.chess2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utilerias {
	
	
	public static SimpleDateFormat formato = new SimpleDateFormat ("mm:ss");
	
	public static String getFecha(Date fecha) {
		// If formatting throws, an empty string is returned after the stack trace is printed.
		String resp = "";
		try {
			resp = formato.format(fecha);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return resp;
	}
	
	public static int getNumeroDeString(String valor) {
		// Returns -1 for unparsable input such as "12a", which is indistinguishable from a parsed
		// "-1".
		int resp = -1;
		try {
			resp = Integer.parseInt(valor);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return resp;
	}
	
	public static int getSegundosTranscurridos(long startTime) {
		// Integer division truncates, so 1999 ms elapsed gives 0 and 2500 ms gives 2.
		return (int)(( System.currentTimeMillis() - startTime ) / 1000);
	}

	/**
	 * An interrupt ends the wait early, silently.
	 */
	public static void esperaMilisegundosEjecucion (int milisegundos) {
		try {
			Thread.sleep(milisegundos);
		}
		catch(Exception ex) {}
	}
	
	/**
	 * Returns the index of the first equal element, or -1 when none matches.
	 */
	public static int getIndexArrayList (List<String> list, String value) {
		int resp = -1;
		for( int i = 0; i < list.size(); i++ ) {
			String v = list.get(i);
			if( v.equals(value) )
				return i;
		}
		return resp;
	}	
}
