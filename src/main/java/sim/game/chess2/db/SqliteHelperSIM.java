package sim.game.chess2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

/**
 * Opens the app's database file; Conexion works on myDataBase.
 */
public class SqliteHelperSIM {

	public static final String NOMBRE_BD = "chess2.db";

	private static File rutaBD;

	public SQLiteDatabase myDataBase;

	/**
	 * Finds the database file's place and makes its folder.
	 */
	public static void setVariablesEntorno(Context context) throws IOException {
		rutaBD = context.getDatabasePath(NOMBRE_BD);
		File carpeta = rutaBD.getParentFile();
		if (!carpeta.isDirectory() && !carpeta.mkdirs()) {
			throw new IOException("No se pudo crear " + carpeta);
		}
	}

	public SqliteHelperSIM(Context context) {
		myDataBase = SQLiteDatabase.openOrCreateDatabase(rutaBD, null);
	}
}
