package com.pelralix;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a SQL file from the assets against the given database off the UI thread, showing a progress
 * dialog meanwhile. The String params and the Integer progress type are not used.
 */
public class CargarDatosInicio extends AsyncTask<String, Integer, Boolean> {
	
	private static final String TAG = "CargarDatosInicio";
	private Context context;
	private BDHelper miBDHelper;
	private SQLiteDatabase db;
	String fichero;
	private ProgressDialog progressDialog;
	
	/**
	 * Constructor de la clase
	 * @param context contexto donde se muestra el progreso
	 * @param db base de datos donde se ejecutan las sentencias
	 * @param fichero fichero SQL de los assets a ejecutar
	 */
	public CargarDatosInicio(Context context,
			SQLiteDatabase db,
			String fichero) {
		
		this.context = context;
		this.db = db;
		this.fichero = fichero;
	}

	/**
	 * Previo a la tarea en segundo plano muestra una barra de progreso para
	 * informar al usuario de que la acción se esta llevando a cabo
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.mensaje_carga_municipios));
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	/**
	 * Lanzamos la tarea en segundo plano
	 */
	@Override
	protected Boolean doInBackground(String... params) {

		miBDHelper = new BDHelper(context);
		miBDHelper.open();

		ejecutarFicheroSQL();

		// Returns true even when the file failed to load; failures only reach the log.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		// The helper opened in doInBackground is closed here on the UI thread, once the background
		// work has ended.
		miBDHelper.close();
		
		// Quitamos el indicador de progreso.
		progressDialog.dismiss();
	}

	/**
	 * Metodo para ejecutar el fichero SQL que se proporciona en la creacion de
	 * la clase
	 */
	public void ejecutarFicheroSQL() {
		Log.w(TAG, "Ejecutando fichero SQL: " + fichero);
		BufferedReader lector = null;
		int contador = 0;

		try {
			// Abrimos el fichero sql donde estan las sentencias SQL
			InputStreamReader isr = new InputStreamReader(context.getAssets()
					.open(fichero));

			// Ejecutamos las sentencias SQL
			lector = new BufferedReader(isr);

			// All lines run in one transaction. If a read or a statement fails,
			// setTransactionSuccessful is skipped and endTransaction in finally rolls back every
			// line already run, so the file is applied whole or not at all.
			db.beginTransaction();

			String linea = lector.readLine();
			while (linea != null) {
				// Each line is passed as one statement, so the asset must hold one complete
				// statement per line; a statement split over two lines fails here.
				db.execSQL(linea);

				linea = lector.readLine();
				contador++;
			}
			db.setTransactionSuccessful();
			Log.w(TAG, "Líneas leídas:" + contador);

		} catch (SQLException e) {
			Log.w(TAG, e.toString());
		} catch (IOException e) {
			Log.w(TAG, e.toString());
		} finally { // Liberar recursos
			db.endTransaction();
			if (lector != null)
				try {
					lector.close();
				} catch (IOException e) {
					Log.w(TAG, e.toString());
				}
		}

	}

}
