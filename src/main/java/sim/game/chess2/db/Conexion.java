package sim.game.chess2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import sim.game.chess2.modelo.InterfaceObjetoSim;
import sim.game.chess2.modelo.UtilSIM;

/**
 * Administra todas las conexiones que existen al modelo de datos
 *
 */
public class Conexion {
	
	private Context context;
	private SQLiteDatabase db ;
	private SqliteHelperSIM helperSIM;
	
	/**
	 * setVariablesEntorno runs before the helper is built. If it throws IOException, no helper is
	 * created and the constructor fails with it.
	 */
	public Conexion(Context context) {
		this.context=context;		
		try {
			SqliteHelperSIM.setVariablesEntorno(context);
			helperSIM = new SqliteHelperSIM(context);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Abre la base de datos para lectura
	 */
	public void openReadableDB() {
		// Both open methods point db at the helper's single myDataBase, so reads and writes share
		// one handle.
		db = helperSIM.myDataBase;
	  }
	
	/**
	 * Abre la base de datos para escritura
	 */
	private void openWriteableDB() {
		db = helperSIM.myDataBase;
		  }

	/**
	 * Cierra la base de datos
	 */
	public void closeDB() {
	    // Closes whatever db last pointed to, which is normally the helper's myDataBase that every
	    // open method reuses.
	    if (db != null)
	      db.close();
	}	
	
	/**
	 * Inserta los registros que se encuentran en el objeto que se le envia parametro
	 * @param tabla nombre de la tabla en string
	 * @param objetoSim objeto a insertar que tiene el metodo getMapperContentValues
	 * @return Retorna el id del registro insertado
	 */
	public long insertaRegistro(String tabla, Object objetoSim) {
		openWriteableDB();
		InterfaceObjetoSim interfaceSim=(InterfaceObjetoSim)objetoSim;
		ContentValues valores=interfaceSim.getMapperContentValues();
		// The key column is named after the table plus "_id" (table "x" uses "x_id"). Removing it
		// lets SQLite assign the id.
		valores.remove(tabla+"_id");
		// insert returns the new row id, or -1 when the insert fails.
		long rowID = db.insert(tabla , null, valores);
		return rowID;
	}
	
	/**
	 * Obtiene todos los registros de una tabla basandose de la llave primaria
	 * @param tabla nombre de la tabla en string
	 * @param objetoSim objeto a insertar que tiene el metodo getListaObjetoSIM
	 * @param simId identificador de la llave primaria, "-1" trae todos los registros
	 * @param activo determina que traiga datos activos o inactivos
	 * @return Retorna un objeto de tipo Object, ecasta el retorno a una Lista de objetos
	 */
	public Object getListaRegistro(String tabla, Object objetoSim, String simId, String activo) {
		InterfaceObjetoSim interfaceSim=(InterfaceObjetoSim)objetoSim;
		openReadableDB();
		String where=null;
		// With simId "-1" the filter becomes x_id > ? with -1 bound, so every non-negative id
		// matches.
		int auxId=UtilSIM.getIntCadena(simId);
		if(simId.equals("-1"))
			where=tabla+"_id > ?";
		else if(auxId>=0)
			where=tabla+"_id= ?";
		String[] whereArgs;
		// A null or empty activo adds no status filter. Otherwise activo is bound as the second
		// argument.
		if(activo!=null && activo.length()>0) {
			where+=" and activo=?";
			whereArgs= new String[] {simId, activo};
		}else
			whereArgs= new String[] {simId};
	    // The cursor is handed to getListaObjetoSIM, which builds the returned list.
	    Cursor c = db.query(tabla, null, where, whereArgs, null, null, null);
	    return interfaceSim.getListaObjetoSIM(c);
	}
	
	
	/**
	 * Obtiene todos los registros de una tabla basandose por condiciones
	 * @param tabla nombre de la tabla en string
	 * @param objetoSim objeto a insertar que tiene el metodo getListaObjetoSIM
	 * @param where where hacia la base de datos
	 * @param whereArgs argumentos del where que se le envio
	 * @return Retorna un objeto de tipo Object, ecasta el retorno a una Lista de objetos
	 */
	public Object getListaTabla(String tabla, Object objetoSim, String where, String[] whereArgs) {
		InterfaceObjetoSim interfaceSim=(InterfaceObjetoSim)objetoSim;
		openReadableDB();
	    Cursor c = db.query(tabla, null, where, whereArgs, null, null, null);
	    return interfaceSim.getListaObjetoSIM(c);
	}

	
	/**
	 * Obtiene todos los registros de una tabla basandose por SQL
	 * @param sql Cadena SQL
	 * @param objetoSim objeto a insertar que tiene el metodo getListaObjetoSIM
	 * @param whereArgs argumentos del where que se le envio
	 * @return Retorna un objeto de tipo Object, ecasta el retorno a una Lista de objetos
	 */
	public Object getListaTablaQuery(String sql, Object objetoSim, String[] whereArgs) {
		InterfaceObjetoSim interfaceSim=(InterfaceObjetoSim)objetoSim;
		openReadableDB();
	    // sql runs as given. Only the ? placeholders are bound from whereArgs.
	    Cursor c = db.rawQuery(sql, whereArgs);
	    return interfaceSim.getListaObjetoSIM(c);
	}
	
	
	/**
	 * Actualiza la tabla a traves de su llave primaria
	 * @param tabla nombre de la tabla en string
	 * @param objetoSim objeto a insertar que tiene el metodo getMapperContentValues
	 * @param simId identificador de la llave primaria
	 * @return Retorna el numero de registro que afecto el update
	 */
	public long updateRegistroSIM(String tabla, Object objetoSim, String simId) {
	    openWriteableDB();
	    String where=tabla+"_id= ?";
		String[] whereArgs= new String[] {simId};
		InterfaceObjetoSim interfaceSim=(InterfaceObjetoSim)objetoSim;
		// Writes every value the mapper returns. Returns the number of rows changed, which is 0
		// when no id matches.
		long numReg = db.update(tabla, interfaceSim.getMapperContentValues(), where, whereArgs);  
	    return numReg;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * The next open call replaces this with the helper's database.
	 */
	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

}
