/*
 * Screen for finding a municipality: it shows recent searches from BUSQUEDAS until the user types,
 * then switches the list to full-text prefix results from BDHelper. Each switch builds a new
 * SimpleCursorAdapter and click listener over a fresh cursor and releases the previous cursor.
 * Picking a search result records it in BUSQUEDAS if absent, and either list opens
 * PrediccionActivity with the code, province and name as extras. The database is opened in
 * onCreate and closed in onDestroy.
 */
package com.pelralix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

public class BuscarMunicipioActivity extends Activity implements
		SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	BDHelper miBDHelper;
	private ListView listaMunicipios;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buscar_municipios);
		
		//ads
		WebView ads = (WebView) findViewById(R.id.ads);
		// The banner HTML from BannerAd is loaded with JavaScript on and a transparent background,
		// so the layout behind it shows through.
		ads.getSettings().setJavaScriptEnabled(true);
		ads.setBackgroundColor(Color.TRANSPARENT);
		ads.loadData(BannerAd.banner, "text/html", "utf-8");

		//ActionBar con boton de back
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.titulo_buscar_municipios_ab);

		listaMunicipios = (ListView) findViewById(R.id.listaMunicipios);
		
		miBDHelper = new BDHelper(this);
		// Must come before cargarBusquedasRecientes, which queries through the opened database.
		miBDHelper.open();
		
		cargarBusquedasRecientes();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		miBDHelper.close();
	}
	
	@Override
	public boolean onClose() {
		// Closing the search box brings back the recent searches; returning false keeps
		// SearchView's default close behaviour.
		cargarBusquedasRecientes();
		
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Appending * turns the text into a full-text prefix query, so partial names already
		// match.
		mostrarResultados(query+"*");

		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Clearing the text goes back to the recent list instead of querying with a bare *.
		if (!newText.isEmpty()) {
			mostrarResultados(newText+"*");
		} else {
			cargarBusquedasRecientes();
		}
		
		return false;
	}
	
    /**
     * Shows BUSQUEDAS ordered by municipality code; clicking a row here opens the forecast without
     * writing to the table.
     */
    private void cargarBusquedasRecientes() {
		Cursor c = null;	
		
		c = miBDHelper.seleccionarTabla(BDHelper.BUSQUEDAS_NOMBRE_TABLA);
		
		if (c != null) {
		
			String[] from = { BDHelper.COLUMNA_MUNICIPIO, BDHelper.COLUMNA_PROVINCIA};
			int[] to = { R.id.textoNombreMunicipio, R.id.textoNombreProvincia };
	
			SimpleCursorAdapter adaptador = new SimpleCursorAdapter(this,
					R.layout.lista_municipios_recientes, c, from, to, 0);
			// Read before setAdapter, because afterwards getAdapter would return the new adapter.
			SimpleCursorAdapter anterior = (SimpleCursorAdapter) listaMunicipios.getAdapter();
			listaMunicipios.setAdapter(adaptador);
			// Se cierra el cursor del adaptador anterior, que ya no se muestra
			if (anterior != null) anterior.changeCursor(null);
			listaMunicipios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View arg1,int position, long id) {
					// Obtener el cursor
					Cursor cursorMunicipio = (Cursor) listaMunicipios.getItemAtPosition(position);
	
					// Obtener la informacion del municipio
					String municipioseleccionado = cursorMunicipio.getString(cursorMunicipio.getColumnIndexOrThrow(BDHelper.COLUMNA_COD_MUNICIPIO));
					String provinciaseleccionada = cursorMunicipio.getString(cursorMunicipio.getColumnIndexOrThrow(BDHelper.COLUMNA_PROVINCIA));
					String municipionombre = cursorMunicipio
							.getString(cursorMunicipio
									.getColumnIndexOrThrow(BDHelper.COLUMNA_MUNICIPIO));
	
					// Crear el Intent para llamar a la actividad
					Intent stepIntent = new Intent(getApplicationContext(),PrediccionActivity.class);
									
					// These three keys carry the selected code, province and name to
					// PrediccionActivity.
					stepIntent.putExtra("cmun", municipioseleccionado);
					stepIntent.putExtra("nombreprov", provinciaseleccionada);
					stepIntent.putExtra("nombremun", municipionombre);
					startActivity(stepIntent);
				}
			});
		}
    }

	private void mostrarResultados(String query) {
		Cursor c = null;
		
		// Searches the MUNICIPIO_ASCII column; a null query is replaced by a fixed literal before
		// it reaches MATCH.
		c = miBDHelper.buscar((query != null ? query : "@@@@"), BDHelper.COLUMNA_MUNICIPIO_ASCII);
		
		if (c != null) {
			
			String[] from = { BDHelper.COLUMNA_MUNICIPIO, BDHelper.COLUMNA_PROVINCIA};
			int[] to = { R.id.textoNombreMunicipio, R.id.textoNombreProvincia };

			SimpleCursorAdapter adaptador = new SimpleCursorAdapter(this,
					R.layout.lista_municipios, c, from, to, 0);
			SimpleCursorAdapter anterior = (SimpleCursorAdapter) listaMunicipios.getAdapter();
			listaMunicipios.setAdapter(adaptador);
			// Se cierra el cursor del adaptador anterior, que ya no se muestra
			if (anterior != null) anterior.changeCursor(null);
			listaMunicipios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View arg1,
						int position, long id) {
					// Obtener el cursor
					Cursor cursorMunicipio = (Cursor) listaMunicipios.getItemAtPosition(position);

					// Obtener la informacion del municipio
					String municipioseleccionado = cursorMunicipio.getString(cursorMunicipio.getColumnIndexOrThrow(BDHelper.COLUMNA_COD_MUNICIPIO));
					String provinciaseleccionada = cursorMunicipio.getString(cursorMunicipio.getColumnIndexOrThrow(BDHelper.COLUMNA_PROVINCIA));
					String municipionombre = cursorMunicipio
							.getString(cursorMunicipio
									.getColumnIndexOrThrow(BDHelper.COLUMNA_MUNICIPIO));
					
					// The check keeps BUSQUEDAS free of duplicate codes, so insertar never hits
					// the primary-key constraint for a municipality that is already listed.
					if (!miBDHelper.comprobarSelect(BDHelper.BUSQUEDAS_NOMBRE_TABLA, municipioseleccionado)) {
						miBDHelper.insertar(BDHelper.BUSQUEDAS_NOMBRE_TABLA, municipioseleccionado, provinciaseleccionada, municipionombre);
					}

					// Crear el Intent para llamar a la actividad
					Intent stepIntent = new Intent(getApplicationContext(),PrediccionActivity.class);
					
					stepIntent.putExtra("cmun", municipioseleccionado);
					stepIntent.putExtra("nombreprov", provinciaseleccionada);
					stepIntent.putExtra("nombremun", municipionombre);
					startActivity(stepIntent);
					
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_buscar_municipios, menu);
		
		MenuItem searchItem = menu.findItem(R.id.buscarMunicipio); 
		SearchView searchView = (SearchView) searchItem.getActionView();
		// The search field starts collapsed to its icon, and this activity receives both its text
		// and close events.
		searchView.setIconifiedByDefault(true);
		searchView.setOnQueryTextListener(this);
	
		searchView.setOnCloseListener(this);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.accion_borrar_recientes: {
			// After BUSQUEDAS is emptied the list is reloaded, so an empty cursor replaces the old
			// one on screen.
			miBDHelper.borrarTabla(BDHelper.BUSQUEDAS_NOMBRE_TABLA);
			cargarBusquedasRecientes();
			return true;
		}
		case R.id.buscarMunicipio:
			// Opens the system search UI for this activity.
			this.onSearchRequested();
			return true;
		default:
			return false;
		}
	}
}
