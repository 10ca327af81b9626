/*
 * Wraps an SQLite database that holds a full-text table of provinces and municipalities, plus two
 * small tables, FAVORITOS and BUSQUEDAS, that store chosen municipalities by code, province and
 * name. Callers build a BDHelper, call open() to get a writable database, run the query and edit
 * methods, then call close(). The first open creates all three tables through the nested
 * SQLiteOpenHelper and hands the database to CargarDatosInicio along with the SQL file name. A
 * version rise rebuilds only the full-text table. Every method that returns a cursor aliases rowid
 * as _id, which SimpleCursorAdapter needs, and calls moveToFirst before returning it.
 */
package com.pelralix;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BDHelper {
	/**
	 * Name passed to CargarDatosInicio both when the tables are first created and when the
	 * full-text table is rebuilt on upgrade.
	 */
	private static final String FICHERO_MUNICIPIOS ="FTSMUNICIPIOS.sql";
	
	// nombres para las tablas
	public static final String FTS_NOMBRE_TABLA = "FTSMUNICIPIOS";
	public static final String FAVORITOS_NOMBRE_TABLA = "FAVORITOS";
	public static final String BUSQUEDAS_NOMBRE_TABLA = "BUSQUEDAS";
	
	// nombres para las columnas de las tablas
	public static final String COLUMNA_COD_PROVINCIA = "CPRO";
	public static final String COLUMNA_COD_MUNICIPIO = "CMUN";
	
	public static final String COLUMNA_PROVINCIA = "PROVINCIA";
	public static final String COLUMNA_MUNICIPIO = "MUNICIPIO";
	
	public static final String COLUMNA_PROVINCIA_ASCII = "PROVINCIA_ASCII";
	public static final String COLUMNA_MUNICIPIO_ASCII = "MUNICIPIO_ASCII";
	
	// queries para las tablas de las bases de datos
	private static final String CREAR_TABLA_FTS = "CREATE VIRTUAL TABLE " + 
			FTS_NOMBRE_TABLA + " USING fts3(" + 
			COLUMNA_COD_PROVINCIA + "," +
			COLUMNA_COD_MUNICIPIO +"," +
			COLUMNA_PROVINCIA + "," +
			COLUMNA_MUNICIPIO + "," +
			COLUMNA_PROVINCIA_ASCII + "," +
			COLUMNA_MUNICIPIO_ASCII + "," +
            "tokenize=porter)" ;
	
	/**
	 * FAVORITOS and BUSQUEDAS share one schema, and CMUN is their primary key, so a second insert
	 * of the same code fails with a constraint error.
	 */
	private static final String CREAR_TABLA_FAVORITOS = "CREATE TABLE " + 
			FAVORITOS_NOMBRE_TABLA + " (" + COLUMNA_COD_MUNICIPIO +
			" TEXT NOT NULL," + COLUMNA_PROVINCIA + " TEXT NOT NULL," + 
			COLUMNA_MUNICIPIO + " TEXT NOT NULL," + "PRIMARY KEY(" + 
			COLUMNA_COD_MUNICIPIO + ")," + "UNIQUE (" + 
			COLUMNA_COD_MUNICIPIO + "));";
	
	private static final String CREAR_TABLA_BUSQUEDAS = "CREATE TABLE " + 
			BUSQUEDAS_NOMBRE_TABLA + " (" + COLUMNA_COD_MUNICIPIO +
			" TEXT NOT NULL," + COLUMNA_PROVINCIA + " TEXT NOT NULL," + 
			COLUMNA_MUNICIPIO + " TEXT NOT NULL," + "PRIMARY KEY(" + 
			COLUMNA_COD_MUNICIPIO + ")," + "UNIQUE (" + 
			COLUMNA_COD_MUNICIPIO + "));";
	
	// base de datos, adaptador y nombre
    private static final String TAG = "BaseDatosHelper";
    private static final String BASEDATOS_NOMBRE = "AWAWEATHER";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * database.
     */
    private static final int BASEDATOS_VERSION = 1;
    /**
     * Static so the static nested helper can read it; each new BDHelper overwrites it, so open()
     * and the initial data load use the context of the most recently built instance.
     */
    private static Context context;
    /**
     * Both stay null until open() runs, so every query and edit method needs open() to have been
     * called first.
     */
    private BaseDatosHelper miBDHelper;
    private SQLiteDatabase bd;
    
    public BDHelper(Context context) {
    	BDHelper.context = context;
    }

    public BDHelper open() throws SQLException {
        miBDHelper = new BaseDatosHelper(BDHelper.context);
        // On first use getWritableDatabase creates or upgrades the database, which runs onCreate
        // or onUpgrade below before it returns.
        bd = miBDHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Does nothing if open() was never called; closing the helper also closes the database it
        // opened.
        if(miBDHelper != null){
        	miBDHelper.close();
        }
       
    }

    /**
     * Full-text search of texto in the given column, sorted by that column. GROUP BY columna keeps
     * one row per distinct value, so when columna is MUNICIPIO_ASCII two municipalities with the
     * same ASCII name appear once, and SQLite picks which row supplies the codes.
     */
    public Cursor buscar (String texto, String columna) throws SQLException {
    	Cursor cursor = null;
    	
    	String sql = "SELECT rowid as _id, " + COLUMNA_COD_PROVINCIA + ", " + COLUMNA_COD_MUNICIPIO + ", " + 
					COLUMNA_PROVINCIA + ", " + COLUMNA_MUNICIPIO + " FROM " + FTS_NOMBRE_TABLA +
					" WHERE " + columna + " MATCH ? GROUP BY " + columna 
					+ " ORDER BY " + columna + ";";
    	
		// The pattern is bound, not concatenated; a trailing * as sent by the search screen makes
		// it a prefix query, so mad* matches any token starting with mad, and the porter tokenizer
		// stems the terms.
		cursor = bd.rawQuery(sql, new String[] { texto });
		
		if (cursor != null) {
			// On an empty result moveToFirst returns false, and the empty cursor is still
			// returned.
			cursor.moveToFirst();
		}
    	return cursor;
    }
    
    /**
     * Same search limited to one province: texto is matched against MUNICIPIO_ASCII and provincia
     * is compared with LIKE against the province code, so the caller may pass % or _ wildcards.
     * Rows are grouped by municipality name and ordered by municipality code.
     */
    public Cursor buscarMunicipiosProvincia (String texto, String provincia) throws SQLException {
    	Cursor cursor = null;
    	
    	String sql = "SELECT rowid as _id, " + COLUMNA_COD_PROVINCIA + ", " + COLUMNA_COD_MUNICIPIO + ", " + 
					COLUMNA_PROVINCIA + ", " + COLUMNA_MUNICIPIO + " FROM " + FTS_NOMBRE_TABLA +
					" WHERE " + COLUMNA_MUNICIPIO_ASCII + " MATCH ?" + 
					" AND " + COLUMNA_COD_PROVINCIA + "  LIKE ? GROUP BY " 
					+ COLUMNA_MUNICIPIO + " ORDER BY " + COLUMNA_COD_MUNICIPIO + ";";
    	
		cursor = bd.rawQuery(sql, new String[] { texto, provincia });
		
		if (cursor != null) {
			cursor.moveToFirst();
		}
    	return cursor;
    }
    
    
    
    /**
     * Lists code, province and name from any table that has those columns, such as FAVORITOS or
     * BUSQUEDAS, ordered by code. The table name goes straight into the SQL, so it must be one of
     * the table name constants.
     */
    public Cursor seleccionarTabla(String NOMBRE_TABLA) {
    	Cursor cursor;
    	
		String sql = "SELECT rowid as _id, " + COLUMNA_COD_MUNICIPIO + ", " + COLUMNA_PROVINCIA + 
				", " + COLUMNA_MUNICIPIO + " FROM " + NOMBRE_TABLA + " ORDER BY " +
				COLUMNA_COD_MUNICIPIO + ";";
		
		cursor = bd.rawQuery(sql, null);
		
		if (cursor != null) {
			cursor.moveToFirst();
		}
		
		return cursor;
    }
    
    public Cursor cargarProvincias () {
    	Cursor cursor;
    	
		// One row per province code, ordered by that code, giving a province list built from the
		// municipality table.
		String sql = "SELECT rowid as _id, " + COLUMNA_COD_PROVINCIA + ", " + COLUMNA_PROVINCIA + 
				" FROM " + FTS_NOMBRE_TABLA + " GROUP BY " + COLUMNA_COD_PROVINCIA + " ORDER BY " + 
				COLUMNA_COD_PROVINCIA + ";";
		
		cursor = bd.rawQuery(sql, null);
		
		if (cursor != null) {
			cursor.moveToFirst();
		}
		
		return cursor;
    }
    
    /**
     * Returns every municipality whose province code token matches provincia, ordered by
     * municipality code; MATCH compares whole tokens unless a * is added.
     */
    public Cursor cargarMunicipiosProvincia (String provincia) {
    	Cursor c;
    	
    	String sql = "SELECT rowid as _id, " + COLUMNA_COD_MUNICIPIO + ", " + 
				COLUMNA_PROVINCIA + ", " + COLUMNA_MUNICIPIO + " FROM " + FTS_NOMBRE_TABLA + 
				" WHERE " + COLUMNA_COD_PROVINCIA + " MATCH ? ORDER BY " 
				+ COLUMNA_COD_MUNICIPIO + ";";

		c = bd.rawQuery(sql, new String[] { provincia });

		if (c != null) {
			c.moveToFirst();
		}

		return c;
    }
    
    /**
     * Empties the table but keeps it; skipped without error if the database is closed.
     */
    public void borrarTabla(String NOMBRE_TABLA) {
    	String sql = "DELETE FROM " + NOMBRE_TABLA;
    	if(bd.isOpen()) {
    		bd.execSQL(sql);
    	}
    }
    
    /**
     * Inserting a CMUN that is already present fails on the primary key, so callers check
     * comprobarSelect first.
     */
    public void insertar(String NOMBRE_TABLA, String CMUN, String PROVINCIA, String MUNICIPIO) {
    	String sql = "INSERT INTO " + NOMBRE_TABLA + "(" + COLUMNA_COD_MUNICIPIO + "," + COLUMNA_PROVINCIA +
    			"," + COLUMNA_MUNICIPIO + ") VALUES (?,?,?);";
    	if(bd.isOpen()) {
    		bd.execSQL(sql, new Object[] { CMUN, PROVINCIA, MUNICIPIO });
    	}
    }
    
    public void eliminar(String NOMBRE_TABLA, String CMUN) {
    	// LIKE makes the comparison case-insensitive for ASCII letters and treats % and _ in CMUN
    	// as wildcards.
    	String sql = "DELETE FROM " + NOMBRE_TABLA + " WHERE " + COLUMNA_COD_MUNICIPIO + " LIKE ?";
    	if(bd.isOpen()) {
    		bd.execSQL(sql, new Object[] { CMUN });
    	}
    }
    
    /**
     * Returns true when at least one row's CMUN matches by the same LIKE rules as eliminar; the
     * cursor is closed before returning.
     */
    public boolean comprobarSelect(String NOMBRE_TABLA, String CMUN) {
    	String sql = "SELECT * FROM " + NOMBRE_TABLA + " WHERE " + COLUMNA_COD_MUNICIPIO + " LIKE ?";
    	Cursor c = bd.rawQuery(sql, new String[] { CMUN });		
    	int filas = c.getCount();
    	c.close();
    	if(filas == 0)
    		return false;
    	else
    		return true;
    }
    
    /**
     * Returns true when the table has any row at all.
     */
    public boolean comprobarSelect(String NOMBRE_TABLA) {
    	String sql = "SELECT * FROM " + NOMBRE_TABLA;
    	Cursor c = bd.rawQuery(sql, null);		
    	if(c.getCount() == 0)
    		return false;
    	else
    		return true;
    }

    /**
     * Creates the schema when the database file does not exist yet, and rebuilds the municipality
     * data when the version changes.
     */
    private static class BaseDatosHelper extends SQLiteOpenHelper {
        public BaseDatosHelper(Context context) {
            super(context, BASEDATOS_NOMBRE, null, BASEDATOS_VERSION);
        } 

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, "Creado bases de datos.");
            db.execSQL(CREAR_TABLA_FTS);
            db.execSQL(CREAR_TABLA_FAVORITOS);
            db.execSQL(CREAR_TABLA_BUSQUEDAS);
            
            // Receives the open db and the SQL file name so it can load the municipality rows into
            // the newly created full-text table.
            CargarDatosInicio cargarInicio = new CargarDatosInicio(BDHelper.context, db, FICHERO_MUNICIPIOS);
    		cargarInicio.execute();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        	Log.w(TAG, "Actualizando bases de datos.");
            
        	// Only the full-text table is dropped, so saved favourites and recent searches survive
        	// the upgrade.
        	db.execSQL("DROP TABLE IF EXISTS " + FTS_NOMBRE_TABLA);
            
        	db.execSQL(CREAR_TABLA_FTS);
        	
        	CargarDatosInicio cargarInicio = new CargarDatosInicio(BDHelper.context, db, FICHERO_MUNICIPIOS);
    		cargarInicio.execute();
        }
    }

}
