package com.s4d.apps.appgroups.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.s4d.apps.appgroups.dto.GroupDto;

import java.util.ArrayList;
import java.util.List;

/**
 * open() must be called before any other method; until then database is null.
 */
public class GroupDAO {

	// Se almacena una referencia a la base de datos.
	private SQLiteDatabase database;

	// Almacena una referencia al DBHelper para manejar su creación (conexión)
	private DBHelper dbHelper;

	private String[] allColumnsGroups = { DBHelper.KEY_ID, DBHelper.KEY_GRO_NAME, 
			DBHelper.KEY_GRO_CATEGORY, DBHelper.KEY_GRO_INFO, DBHelper.KEY_GRO_LINK, DBHelper.KEY_GRO_LINK2, DBHelper.KEY_GRO_IMAGEN, DBHelper.KEY_GRO_SECCION };

	// Constructor
	public GroupDAO(Context context) {
		dbHelper = new DBHelper(context);
	}

	// Abrir la conexion con la base de datos si no esta ya abierta.
	public void open() throws SQLException {
		// Reuses a connection that is still open; after close() it is no longer open, so a new one
		// is obtained.
		if ((database == null) ||	(!database.isOpen()) ) {		
			// Abre en modo escritura la base de datos.
			database = dbHelper.getWritableDatabase();
			
		}
	}



	// Cerrar la conexion con la base de datos
	public void close() {
		dbHelper.close();
	}
	
	// ---- Métodos para la tabla GROUP
		public GroupDto createGroup(GroupDto group) {
			
			GroupDto newGroup = null;

			// name, link, link2, imagen and seccion are not null columns; a null in any of them
			// makes insert return -1, the query then finds no row and null is returned.
			ContentValues values = new ContentValues();
			values.put(DBHelper.KEY_GRO_NAME, group.getName());
			values.put(DBHelper.KEY_GRO_CATEGORY,	group.getCategory());
			values.put(DBHelper.KEY_GRO_INFO,	group.getDescripcion());
			values.put(DBHelper.KEY_GRO_LINK,	group.getUrl());
			values.put(DBHelper.KEY_GRO_LINK2,	group.getUrl2());
			values.put(DBHelper.KEY_GRO_IMAGEN,	group.getImagen());
			values.put(DBHelper.KEY_GRO_SECCION,	group.getSeccion());

			// Insertar el grupo
			long insertId = database.insert(DBHelper.TABLA_GROUPS, null,
					values);

			// Obtener el grupo recien insertado con el id devuelto

			Cursor cursor = database.query(DBHelper.TABLA_GROUPS,
					allColumnsGroups, DBHelper.KEY_ID + " = ?",
					new String[] {String.valueOf(insertId)}, null, null, null);
			try {

				if (cursor.moveToFirst()) {
					newGroup = cursorToGroup(cursor);

				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

			return newGroup;
		}

		public boolean updateGroup(GroupDto group) {

			ContentValues newValues = new ContentValues();
			// _id is rewritten with the same value the row is matched on.
			newValues.put(DBHelper.KEY_ID, group.getId());			
			newValues.put(DBHelper.KEY_GRO_NAME, group.getName());
			newValues.put(DBHelper.KEY_GRO_INFO, group.getDescripcion());
			newValues.put(DBHelper.KEY_GRO_CATEGORY, group.getCategory());
			newValues.put(DBHelper.KEY_GRO_LINK, group.getUrl());
			newValues.put(DBHelper.KEY_GRO_LINK2, group.getUrl2());
			newValues.put(DBHelper.KEY_GRO_IMAGEN, group.getImagen());
			newValues.put(DBHelper.KEY_GRO_SECCION, group.getSeccion());

			// True only when a row with this id exists and was updated.
			return database.update(DBHelper.TABLA_GROUPS,
					newValues, DBHelper.KEY_ID + " = ?", new String[] {(String.valueOf(group.getId()))}) > 0;
		}
		
		public void deleteGroup (GroupDto group){
			
			long id = group.getId();

			
			database.delete(DBHelper.TABLA_GROUPS,
					DBHelper.KEY_ID + " = ?",
					new String[] {String.valueOf(id)});
			
		}
		
		public void deleteTablaGroups (){
			// Removes every row but keeps the table; with autoincrement, new ids continue past the
			// largest one used.
			database.delete(DBHelper.TABLA_GROUPS, null, null);
		}
		
		public List<GroupDto> getGroups(String seccion) {

			List<GroupDto> groups = new ArrayList<GroupDto>();

			// Rows come in _id order and no match gives an empty list; a null seccion becomes the
			// text "null".
			final Cursor cursor =  database.query(DBHelper.TABLA_GROUPS,	allColumnsGroups,
					DBHelper.KEY_GRO_SECCION+ " = ?",
					new String[] {String.valueOf(seccion)}, null, null, DBHelper.KEY_ID);
			
			try {

				if (cursor.moveToFirst()) {

					while (!cursor.isAfterLast()) {
						GroupDto gro = cursorToGroup(cursor);

						groups.add(gro);
						cursor.moveToNext();
					}

				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return groups;

		}
	/**
	 * Obtiene un objeto grupo a partir de un cursor pasado como parametro.
	 * 
	 * @param cursor
	 *            para obtener el objeto grupo
	 */
	
	private GroupDto cursorToGroup (final Cursor cursor) {

		// Indexes follow the order of allColumnsGroups, so both must change together.
		GroupDto group = new GroupDto();
		group.setId(cursor.getInt(0));
		group.setName(cursor.getString(1));
		group.setCategory(cursor.getString(2));
		group.setDescripcion(cursor.getString(3));
		group.setUrl(cursor.getString(4));
		group.setUrl2(cursor.getString(5));		
		group.setImagen(cursor.getString(6));
		group.setSeccion(cursor.getString(7));

		return group;

	}

}
