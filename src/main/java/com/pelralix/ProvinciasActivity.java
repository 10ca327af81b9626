/*
 * Lists provinces from the local database and lets the user filter them from an action bar
 * SearchView. BDHelper is opened in onCreate and closed in onDestroy, and every list shown is a
 * SimpleCursorAdapter over one of its cursors. Typed text is searched with a trailing "*", and an
 * empty box reloads the full list. Tapping a row opens MunicipiosActivity with the province code
 * and name.
 */
package com.pelralix;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

/**
 * Clase que muestra la lista con las provincias.
 **/

public class ProvinciasActivity extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private ListView lista;
    BDHelper miBDHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista);

        /** Asociamos un banner al layout */
        WebView webViewAd = (WebView) findViewById(R.id.ads);
        // JavaScript is enabled so the banner HTML can run its scripts, and the transparent
        // background lets the layout show behind it.
        webViewAd.getSettings().setJavaScriptEnabled(true);
        webViewAd.setBackgroundColor(Color.TRANSPARENT);
        webViewAd.loadData(BannerAd.banner, "text/html", "utf-8");

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.titulo_provincias_ab);

        /** Lista de Provincias. */
        lista = (ListView) findViewById(R.id.lista);

        /** Abrimos la base de datos y cargamos las provincias. */
        miBDHelper = new BDHelper(this);
        // The database must be open before cargarProvincias runs its first query.
        miBDHelper.open();
        cargarProvincias();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        miBDHelper.close();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView free to run its default submit handling.
        mostrarResultados(query + "*");
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        /** Ante cualquier cambio de caracter la forma de mostrar resultados se resetea.*/
        if (!s.isEmpty()) {
            mostrarResultados(s + "*");
        } else {
            // Clearing the box restores the full list instead of searching for a bare "*".
            cargarProvincias();
        }

        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView clear its text and collapse as usual.
        return false;
    }

    private void cargarProvincias() {
        // A null cursor leaves the current adapter and click listener unchanged.
        Cursor cursor = miBDHelper.cargarProvincias();
        if (cursor != null) {
            String[] from = new String[] {BDHelper.COLUMNA_PROVINCIA};
            int[] to = new int[] {R.id.textoNombreProvincia};
            // Flags 0 registers no content observer, so the list changes only when a new cursor is
            // set.
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.lista_provincias, cursor, from, to, 0);
            // The old adapter is read before it is replaced so that changeCursor(null) can close
            // its cursor once the new list is showing; the cast holds because this method and
            // mostrarResultados are the only ones that set an adapter.
            SimpleCursorAdapter anterior = (SimpleCursorAdapter) lista.getAdapter();
            lista.setAdapter(mAdapter);
            // Se cierra el cursor del adaptador anterior, que ya no se muestra
            if (anterior != null) anterior.changeCursor(null);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    /** Obtenemos los datos seleccionados. */
                    Cursor cursor = (Cursor) lista.getItemAtPosition(position);
                    // getItemAtPosition returns the adapter's cursor moved to the tapped row;
                    // getColumnIndexOrThrow throws if the query did not select this column.
                    String codProv = cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_COD_PROVINCIA));
                    String nombreProv = cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_PROVINCIA));

                    /** Creamos la intención para enviar los datos a la nueva actividad*/
                    Intent municipios = new Intent (getApplicationContext(), MunicipiosActivity.class);
                    // These extra keys must match the ones MunicipiosActivity reads.
                    municipios.putExtra("cpro", codProv);
                    municipios.putExtra("nombreprov", nombreProv);

                    startActivity(municipios);

                }
            });
        }
    }

    private void mostrarResultados(String query) {
        // The search runs on the ASCII column while the list still displays COLUMNA_PROVINCIA; a
        // null query is replaced by a fixed literal.
        Cursor cursor = miBDHelper.buscar((query == null ? "@@@@" : query), BDHelper.COLUMNA_PROVINCIA_ASCII);
        if (cursor != null) {
            String[] from = new String[] {BDHelper.COLUMNA_PROVINCIA};
            int[] to = new int[] {R.id.textoNombreProvincia};
            SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.lista_provincias, cursor, from, to, 0);
            SimpleCursorAdapter anterior = (SimpleCursorAdapter) lista.getAdapter();
            lista.setAdapter(mAdapter);
            // Se cierra el cursor del adaptador anterior, que ya no se muestra
            if (anterior != null) anterior.changeCursor(null);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    /** Obtenemos los datos seleccionados. */
                    Cursor cursor = (Cursor) lista.getItemAtPosition(position);
                    // The search cursor must also include the code column, or this lookup throws.
                    String codProv = cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_COD_PROVINCIA));
                    String nombreProv = cursor.getString(cursor.getColumnIndexOrThrow(BDHelper.COLUMNA_PROVINCIA));

                    /** Creamos la intención para enviar los datos a la nueva actividad*/
                    Intent municipios = new Intent (getApplicationContext(), MunicipiosActivity.class);
                    municipios.putExtra("cpro", codProv);
                    municipios.putExtra("nombreprov", nombreProv);

                    startActivity(municipios);

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_provincias, menu);

        /** Obtenemos el SearchView y le asignamos los listeners */
        SearchView searchView = (SearchView) menu.findItem(R.id.buscarProvincia).getActionView();

        // The search box starts collapsed to an icon in the action bar.
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean usado = false;
        switch (item.getItemId()) {
            case R.id.buscarProvincia:
                // Only the search item is reported as handled; any other item returns false.
                onSearchRequested(); // Action Bar Search iniciado
                usado = true;
                break;
        }
        return usado;
    }

}
