/*
 * Creates and seeds a single SQLite table of groups. When the database is first created, onCreate
 * builds the table from TABLE_CREATE_GROUPS and then runs each line of a bundled raw text resource
 * as its own SQL statement. When the version increases, onUpgrade drops the table and repeats
 * onCreate, so every stored row is replaced by the seed data. When the version is lower, it leaves
 * the database untouched.
 */
package com.s4d.apps.appgroups.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.s4d.apps.appgroups.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {

	/** Columnas de la tabla de groups*/
	public static final String KEY_GRO_NAME = "name";
	public static final String KEY_GRO_CATEGORY = "category";
	public static final String KEY_GRO_INFO = "info";
	public static final String KEY_GRO_LINK = "link";
	public static final String KEY_GRO_LINK2 = "link2";
	public static final String KEY_GRO_IMAGEN = "imagen";
	public static final String KEY_GRO_SECCION = "seccion";
	public static final String KEY_ID = "_id";

	public static String TAG = "SqLiteHelper";

	public static String DATABASE_NAME = "bdgroupsfortelegram.db";

	public static int DATABASE_VERSION = 1;

	/** Nombre de la tabla de GROUPS*/
	public static String TABLA_GROUPS = "groups";
	
	private Context mContext;

	/** Sentencia SQL para crear la tabla de GROUPS*/
	public static final String TABLE_CREATE_GROUPS = "create table "
			+ TABLA_GROUPS + " (" + KEY_ID
			+ " integer primary key autoincrement, " 			
			+ KEY_GRO_NAME + " text not null, "
			+ KEY_GRO_CATEGORY + " text, "
			+ KEY_GRO_INFO + " text, "
			+ KEY_GRO_LINK + " text not null, "
			+ KEY_GRO_LINK2 + " text not null, "
			+ KEY_GRO_IMAGEN + " text not null, "
			+ KEY_GRO_SECCION + " text not null "
			+ ");";
	
	public DBHelper(Context contexto) {
		super(contexto, DATABASE_NAME, null, DATABASE_VERSION);
		// The context is kept because onCreate reads the seed resource through it.
		mContext = contexto;
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		if (!db.isReadOnly()) {
			// Habilitar foreign key constraints
			db.execSQL("PRAGMA foreign_keys=ON;");
		}

		// The table is created before the script runs so that the script lines can refer to it.
		db.execSQL(TABLE_CREATE_GROUPS);
		// Se lee el script con datos de groups y se ejecuta linea a linea
		try {

			InputStreamReader isr = new InputStreamReader(mContext.getResources().openRawResource(R.raw.groups));

			BufferedReader br = new BufferedReader(isr);
			String lineaLeida;

			// Each line goes to a separate execSQL call, which runs one statement, so every
			// statement in the resource must fit on a single line.
			while ((lineaLeida = br.readLine()) != null) {
				db.execSQL(lineaLeida);
			}

			br.close();
			isr.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("----> lectura script",
					"Error leyendo el script de groups", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion);

		// For example, moving from version 1 to 2 drops the groups table and reseeds it from the
		// resource.
		if (newVersion > oldVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + TABLA_GROUPS);		
			onCreate(db);
		} else {
			Log.w(TAG,
					"Don't know how to downgrade. Will not touch database and hope they are compatible.");
		}

	}




}
