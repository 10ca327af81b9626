/*
 * Shows the municipalities of the province passed in the starting intent, narrows them with the
 * action-bar SearchView and opens PrediccionActivity for the tapped row. onCreate opens one
 * BDHelper that stays open until onDestroy. Every list refresh, whether initial or from a query,
 * goes through mostrarMunicipios, which swaps in a new cursor adapter and closes the previous
 * cursor. Each query is sent to BDHelper together with the province code, so results stay inside
 * the chosen province.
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

/**
 * Clase que muestra la lista con los municipios de una provincia.
 **/

public class MunicipiosActivity extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private ListView lista;
    private String codProv, nombreProv;
    BDHelper miBDHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);

        /** Asociamos un banner al layout */
        WebView webViewAd = (WebView) findViewById(R.id.ads);
        // JavaScript is enabled before the banner HTML from BannerAd.banner is loaded as inline
        // data; the transparent background lets the layout show around it.
        webViewAd.getSettings().setJavaScriptEnabled(true);
        webViewAd.setBackgroundColor(Color.TRANSPARENT);
        webViewAd.loadData(BannerAd.banner, "text/html", "utf-8");

        /** Provincia elegida en ProvinciasActivity */
        codProv = getIntent().getStringExtra("cpro");
        // Both extras are read as strings: codProv filters every query below, and nombreProv
        // becomes the action bar title.
        nombreProv = getIntent().getStringExtra("nombreprov");

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(nombreProv);

        /** Lista de Municipios. */
        lista = (ListView) findViewById(R.id.lista);

        // The helper must be open before the first query; it is closed only in onDestroy, so the
        // search callbacks rely on it staying open for the whole life of the screen.
        miBDHelper = new BDHelper(this);
        miBDHelper.open();
        mostrarMunicipios(miBDHelper.cargarMunicipiosProvincia(codProv));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        miBDHelper.close();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The typed text is sent with an asterisk appended, so "alc" becomes "alc*", together with
        // the province code; returning false leaves the SearchView's default submit handling in
        // place.
        mostrarMunicipios(miBDHelper.buscarMunicipiosProvincia(query + "*", codProv));
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // An empty query, for example after the text is cleared, restores the full province list
        // instead of searching for a bare asterisk.
        if (!s.isEmpty()) {
            mostrarMunicipios(miBDHelper.buscarMunicipiosProvincia(s + "*", codProv));
        } else {
            mostrarMunicipios(miBDHelper.cargarMunicipiosProvincia(codProv));
        }
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    private void mostrarMunicipios(Cursor cursor) {
        // A null cursor leaves the current adapter and click listener as they were.
        if (cursor != null) {
            String[] from = new String[] {BDHelper.COLUMNA_MUNICIPIO, BDHelper.COLUMNA_PROVINCIA};
            int[] to = new int[] {R.id.textoNombreMunicipio, R.id.textoNombreProvincia};
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.lista_municipios, cursor, from, to, 0);
            // The old adapter is read before setAdapter replaces it; on the first call it is null.
            SimpleCursorAdapter anterior = (SimpleCursorAdapter) lista.getAdapter();
            lista.setAdapter(mAdapter);
            // Se cierra el cursor del adaptador anterior, que ya no se muestra
            if (anterior != null) anterior.changeCursor(null);
            // The listener is set again on every refresh and reads the row through the list's
            // current adapter, so it always sees the cursor now shown.
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    /** Obtenemos los datos seleccionados. */
                    Cursor cursor = (Cursor) lista.getItemAtPosition(position);

                    /** Creamos la intención para enviar los datos a la actividad de prediccion */
                    Intent prediccion = new Intent(getApplicationContext(), PrediccionActivity.class);
                    // The extra keys are the ones PrediccionActivityTest uses to open
                    // PrediccionActivity; getColumnIndexOrThrow throws if the cursor lacks one of
                    // these columns.
                    prediccion.putExtra("cmun", cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_COD_MUNICIPIO)));
                    prediccion.putExtra("nombreprov", cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_PROVINCIA)));
                    prediccion.putExtra("nombremun", cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_MUNICIPIO)));

                    startActivity(prediccion);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_municipios, menu);

        /** Obtenemos el SearchView y le asignamos los listeners */
        SearchView searchView = (SearchView) menu.findItem(R.id.buscarMunicipio).getActionView();
        searchView.setIconifiedByDefault(true);
        // The listeners are attached only here, so search works only after the options menu has
        // been created.
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.buscarMunicipio) {
            onSearchRequested();
            return true;
        }
        return false;
    }

}
