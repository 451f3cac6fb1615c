/*
 * Exercises Conexion's generic insert, query and update helpers against a throwaway partida table.
 * Partida is the row mapper: it turns its values into ContentValues and turns cursor rows into
 * id:nombre:activo strings.
 */
package sim.game.chess2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sim.game.chess2.modelo.InterfaceObjetoSim;

@RunWith(RobolectricTestRunner.class)
public class ConexionTest {

	/** A row of the caller's table "partida": its id, a name and the activo flag. */
	static class Partida implements InterfaceObjetoSim {
		long id;
		String nombre;
		int activo;

		Partida(long id, String nombre, int activo) {
			this.id = id;
			this.nombre = nombre;
			this.activo = activo;
		}

		public ContentValues getMapperContentValues() {
			ContentValues v = new ContentValues();
			v.put("partida_id", id);
			v.put("nombre", nombre);
			v.put("activo", activo);
			return v;
		}

		/**
		 * Reads the columns by position, so the query must return partida_id, nombre and activo in
		 * that order; the cursor is closed once read.
		 */
		public List<Object> getListaObjetoSIM(Cursor c) {
			List<Object> lista = new ArrayList<Object>();
			while (c.moveToNext()) {
				lista.add(c.getLong(0) + ":" + c.getString(1) + ":" + c.getInt(2));
			}
			c.close();
			return lista;
		}
	}

	private Conexion conexion;

	@Before
	public void creaTabla() {
		// Opened before the CREATE, so getDb holds a live database.
		conexion = new Conexion(RuntimeEnvironment.getApplication());
		conexion.openReadableDB();
		conexion.getDb().execSQL("CREATE TABLE partida (partida_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, activo INTEGER)");
	}

	@Test
	public void insertaListaYActualiza() {
		long uno = conexion.insertaRegistro("partida", new Partida(99, "uno", 1));
		// Both rows carry id 99 and still get ids 1 and 2, so the repeated id in the objects
		// causes no conflict.
		long dos = conexion.insertaRegistro("partida", new Partida(99, "dos", 0));
		// the id is left to SQLite
		assertEquals(1, uno);
		assertEquals(2, dos);
		// The third and fourth arguments filter by id and by activo. "-1" takes every id, and null
		// or "" skips the activo filter. "2" with "1" finds nothing because row 2 is inactive.
		assertEquals("[1:uno:1, 2:dos:0]", conexion.getListaRegistro("partida", new Partida(0, null, 0), "-1", null).toString());
		assertEquals("[1:uno:1]", conexion.getListaRegistro("partida", new Partida(0, null, 0), "-1", "1").toString());
		assertEquals("[2:dos:0]", conexion.getListaRegistro("partida", new Partida(0, null, 0), "2", "").toString());
		assertEquals("[]", conexion.getListaRegistro("partida", new Partida(0, null, 0), "2", "1").toString());
		assertEquals("[2:dos:0]", conexion.getListaTabla("partida", new Partida(0, null, 0), "nombre=?",
				new String[] { "dos" }).toString());
		assertEquals("[1:uno:1]", conexion.getListaTablaQuery("SELECT * FROM partida WHERE activo=?",
				new Partida(0, null, 0), new String[] { "1" }).toString());

		// The result is the number of rows changed: 1 for the existing id 2 and 0 for the absent
		// id 7.
		assertEquals(1, conexion.updateRegistroSIM("partida", new Partida(2, "otra", 1), "2"));
		assertEquals(0, conexion.updateRegistroSIM("partida", new Partida(7, "nada", 1), "7"));
		// Row 2 is now active, so the activo filter returns both rows.
		assertEquals("[1:uno:1, 2:otra:1]", conexion.getListaRegistro("partida", new Partida(0, null, 0), "-1", "1").toString());
		conexion.closeDB();
		assertTrue(!conexion.getDb().isOpen());
	}
}
