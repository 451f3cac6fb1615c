package sim.game.chess2.modelo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase donde se implementa codigo util para el manejo de fechas, math, etc
 * 
 */
public class UtilSIM {
	public static String formatoyyyyMMdd="yyyyMMdd";
	public static String formatodd_MM_yyyy="dd/MM/yyyy";
	public static String formatodd_MM_yy="dd/MM/yy";
	
	/**
	 * Any nonzero value, including negatives, counts as checked.
	 */
	public static boolean getCheckBoxValue(int value) {
		boolean check;
		if(value==0)
			check= false;
		else 
			check =true;
		return check;
	}
	
	public static int getCheckBoxInt(boolean value) {
		int check;
		if(value)
			check= 1;
		else 
			check= 0;
		return check;
	}
	
	/**
	 * Obtiene un tipo fecha de una cadena formato yyyyMMdd
	 * @param valueyyyyMMdd la fecha en forma de cadena formato yyyyMMdd
	 * @return regresa el objeto Date
	 */
	public static Date getFechaDeCadena(String valueyyyyMMdd){
		// Returns null when parsing fails. SimpleDateFormat is lenient by default, so out-of-range
		// fields roll over instead of failing.
		Date fecha=null;
		SimpleDateFormat formato = new SimpleDateFormat(formatoyyyyMMdd);
		try {
				fecha= formato.parse(valueyyyyMMdd);
		} catch (Exception  e) {
			e.printStackTrace();
		} 
		return fecha;
	}
	
	/**
	 * Obtiene un tipo fecha de una cadena formato dd/MM/yyyy
	 * @param valuedd_MM_yyyy la fecha en forma de cadena formato dd/MM/yyyy
	 * @return regresa el objeto Date
	 */
	public static Date getFechaDeCadenadd_MM_yyyy(String valuedd_MM_yyyy){
		// Returns null when the text does not match dd/MM/yyyy.
		Date fecha=null;
		SimpleDateFormat formato = new SimpleDateFormat(formatodd_MM_yyyy);
		try {
				fecha= formato.parse(valuedd_MM_yyyy);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return fecha;
	}
	
	public static boolean  borraArchivo(String nombreArchivo) {
		boolean resp=false;
		File file = new File (nombreArchivo);
		// Reports true when the file existed, whatever delete() returns.
		if (file.exists()) {
		     file.delete();
		     resp=true;
		}
		return resp;
	}

	public static int  getIntCadena(String value) {
		// Non-numeric or null input yields -1, the same as a real "-1". Conexion compares "-1" as
		// text separately.
		int num=-1;
		try
		{
		    num = Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
		    e.printStackTrace();
		}
		return num;
	}
	
	public static float  getFloatCadena(String value) {
		// Returns 0 when the text is not a number.
		float num=0;
		try
		{
		    num = Float.parseFloat(value);
		}
		catch (NumberFormatException e)
		{
		    e.printStackTrace();
		}
		return num;
	}

	/**
	 * Convierte una fecha inicial de formato cadena a la cadena con mascara dd/MM/yyyy
	 * @param valueyyyyMMdd fecha en cadena con mascara yyyyMMdd
	 * @return cadena con mascara dd/MM/yyyy
	 */
	public static String getFechaCadenadd_MM_yyyy(int valueyyyyMMdd) {
		// The int's digits are read as yyyyMMdd. The result stays "" if parsing fails.
		String fecha ="";
		SimpleDateFormat formato = new SimpleDateFormat(formatoyyyyMMdd);
		SimpleDateFormat formatoFecha = new SimpleDateFormat(formatodd_MM_yyyy);
		try {
				fecha= formatoFecha.format(formato.parse(String.valueOf(valueyyyyMMdd)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		return fecha;
	}

	/**
	 * Convierte una fecha inicial de formato cadena a la cadena con mascara dd/MM/yy
	 * @param valueyyyyMMdd fecha en cadena con mascara yyyyMMdd
	 * @return cadena con mascara dd/MM/yy
	 */
	public static String getFechaCadenadd_MM_yy(int valueyyyyMMdd) {
		// Same conversion, but the output has a two-digit year.
		String fecha ="";
		SimpleDateFormat formato = new SimpleDateFormat(formatoyyyyMMdd);
		SimpleDateFormat formatoFecha = new SimpleDateFormat(formatodd_MM_yy);
		try {
				fecha= formatoFecha.format(formato.parse(String.valueOf(valueyyyyMMdd)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		return fecha;
	}
	
	/**
	 * Obtiene un entero con la mascara yyyyMMdd de una fecha
	 * @param fecha objeto date a convertir
	 * @return Regresa el entero con la nueva mascara
	 */
	public static int getFechaInt_yyyyMMdd(Date fecha) {
		SimpleDateFormat formato = new SimpleDateFormat(formatoyyyyMMdd);
		// A null or unformattable date gives 0.
		int fechaInt;
		try {
			fechaInt = Integer.parseInt(formato.format(fecha));
		} catch (Exception e) {
			fechaInt=0;
			e.printStackTrace();
		}
		return  fechaInt;
	}
	
	/**
	 * Convierte una fecha en forma de cadena con mascara dd/MM/yyyy
	 * @param fecha objeto date a convertir
	 * @return String con mascara dd/MM/yyyy
	 */
	public static String getFechaCadenadd_MM_yyyy(Date fecha) {
		String fechaCadena=null;
		SimpleDateFormat formato = new SimpleDateFormat(formatodd_MM_yyyy);
		try {
			fechaCadena= formato.format(fecha);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
		return  fechaCadena;
	}
	
	/**
	 * Convierte una fecha en forma de cadena con mascara dd/MM/yyyy
	 * @param fecha objeto date a convertir
	 * @return String con mascara dd/MM/yyyy
	 */
	public static String getFechaCadenayyyy_MM_dd(Date fecha) {
		// Output uses formatodd_MM_yyyy, the same format as getFechaCadenadd_MM_yyyy(Date).
		String fechaCadena=null;
		SimpleDateFormat formato = new SimpleDateFormat(formatodd_MM_yyyy);
		try {
			fechaCadena= formato.format(fecha);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
		return  fechaCadena;
	}
	
	/**
	 * Redondea un numero hacia abajo hasta el numero de decimales enviados
	 * @param valor valor a redondear
	 * @param decimales numero de decimales hasta donde se redondea
	 * @return el valor redondeado
	 */
	public static double redondeaNumero(double valor, int decimales){
		// ROUND_FLOOR rounds toward negative infinity. With 2 decimals, 2.567 gives 2.56 and
		// -2.561 gives -2.57.
		return BigDecimal.valueOf(valor).setScale(decimales, BigDecimal.ROUND_FLOOR).doubleValue();
	}
	
	/**
	 * Valida que una cadena string no sea nula o que esté sin nada
	 * @param valor cadena a validar
	 * @return regresa true si la cadena tiene al menos 1 caracter
	 */
	public static boolean esCadenaObligatoria(String valor) {
		// Null and whitespace-only strings both count as empty.
		return (valor==null || valor.trim().length()<=0)?false:true;
	}

	/**
	 * Cuando una cadena string no tenga valor
	 * muestra el dialogo y cambia el foco al View.
	 * @param mContext provee contexto de la aplicacion
	 * @param view contenedor del componente a validar
	 * @param leyendaVisualiza leyenda de la validacion
	 * @param valor valor del objeto a validar
	 * @return regresa si la validacion es correcta
	 */
	public static boolean getDialogoObligatorio(Context mContext, final View view, String leyendaVisualiza, String valor) {
		boolean esObligatorio=UtilSIM.esCadenaObligatoria(valor);
		// The dialog does not block. The method returns false at once, and focus moves only when
		// OK is pressed.
		if(esObligatorio==false) {
    	    new AlertDialog.Builder(mContext)
    	        .setTitle("Información incorrecta")
    	        .setMessage(leyendaVisualiza)
    	        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
    	            @Override
    	            public void onClick(DialogInterface dialog, int which) { 
    	                view.requestFocus();
    	            }
    	         })
    	        .setIcon(android.R.drawable.ic_dialog_alert)
    	     .show();
    	}
		return esObligatorio;
	}
	
	/**
	 * Envia a llamar a una app de terceros
	 * @param actividad activity que hace la llamada
	 */
	public static  String llamaCamara( Activity actividad){
		// Returns null when external storage is not mounted or the camera intent cannot be
		// started.
		String rutaImagen = null;
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state))
	    {
	        // get timestamp
	        long captureTime = System.currentTimeMillis();
	        
	        // The capture time in milliseconds keeps each file name distinct.
	        rutaImagen = Environment.getExternalStorageDirectory() + "/DCIM/Camera/Point" + captureTime + ".jpg";
	        
	        // Lauch intent to take photo
	        try
	        {
	            Intent cInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            cInt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(rutaImagen)));

				// The result reaches onActivityResult with request code 2.
				actividad.startActivityForResult(Intent.createChooser(cInt, "Capture Image"),2);
	        }
	        catch ( Exception e )
	        {
	        	rutaImagen=null;
	        	e.printStackTrace();
	        }

	    } else {
	    	rutaImagen=null;
	    }
	    return rutaImagen;
	}
	
	/**
	 * Ajusta Fecha a Horas, Minutos, Segundos a  0
	 * @param fecha fecha enviada
	 * @return fecha Ajustada
	 */
	public static Date truncate(Date fecha){
		// Uses the default time zone, so the result is local midnight.
		Calendar cal = Calendar.getInstance();
		    cal.setTime(fecha);
		    cal.set(Calendar.HOUR_OF_DAY, 0);
		    cal.set(Calendar.MINUTE, 0);
		    cal.set(Calendar.SECOND, 0);
		    cal.set(Calendar.MILLISECOND, 0);
		    return cal.getTime();
	}
	
	/**
	 *Me permite abrir un enlace url y lo muestra en el navegador que tenga el celular
	 * @param url enlace a abrir
	 * @param activity activity que hace la llamada
	 */
	public static void goToUrl (String url, Activity activity) {
	    // startActivity throws ActivityNotFoundException when no installed app handles the URL.
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    activity.startActivity(i);
	}
	
}
