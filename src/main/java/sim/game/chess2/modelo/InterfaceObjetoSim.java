/*
 * Maps an object to ContentValues for writes and turns a query Cursor into objects.
 */
package sim.game.chess2.modelo;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public interface InterfaceObjetoSim {
	public ContentValues getMapperContentValues();
	public List<Object> getListaObjetoSIM(Cursor c);
}
