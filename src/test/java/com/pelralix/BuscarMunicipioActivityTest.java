/*
 * Drives BuscarMunicipioActivity under Robolectric after a full first start has loaded the
 * municipalities. It types into the action-bar SearchView and checks the list contents, the intent
 * sent on a tap, the saved searches and their clearing. Its two static helpers are also used by
 * PrediccionActivityTest: one reads a column of a list row, the other checks the extras of an
 * intent that opens PrediccionActivity.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuscarMunicipioActivityTest {

    /**
     * Works only for lists backed by a cursor adapter, whose items are cursors already moved to
     * the requested row.
     */
    static String columna(ListView lista, int posicion, String columna) {
        Cursor fila = (Cursor) lista.getItemAtPosition(posicion);
        return fila.getString(fila.getColumnIndexOrThrow(columna));
    }

    static void comprobarPrediccionAbierta(Intent intent, String cmun, String provincia, String municipio) {
        assertEquals(PrediccionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cmun, intent.getStringExtra("cmun"));
        assertEquals(provincia, intent.getStringExtra("nombreprov"));
        assertEquals(municipio, intent.getStringExtra("nombremun"));
    }

    @Test
    public void buscaPorNombreGuardaLaBusquedaYBorraLasRecientes() throws Exception {
        // The database is filled on the first start of MainActivity, so that start has to run and
        // finish before the search.
        Esperar.arranque();
        BuscarMunicipioActivity buscar = Robolectric.setupActivity(BuscarMunicipioActivity.class);
        assertEquals(BannerAd.banner, shadowOf((WebView) buscar.findViewById(R.id.ads)).getLastLoadData().data);
        ListView lista = (ListView) buscar.findViewById(R.id.listaMunicipios);
        SearchView busqueda = (SearchView) shadowOf(buscar).getOptionsMenu().findItem(R.id.buscarMunicipio).getActionView();

        busqueda.setQuery("alc", false);
        assertEquals(3, lista.getCount());
        assertEquals("Alcalá de Henares", columna(lista, 0, "MUNICIPIO"));
        busqueda.setQuery("mad", false);
        assertEquals(1, lista.getCount());

        shadowOf(lista).performItemClick(0);
        comprobarPrediccionAbierta(shadowOf(buscar).getNextStartedActivity(), "28079", "Madrid", "Madrid");

        // With an empty query the list shows the saved searches, here only Madrid, which was
        // opened just above.
        busqueda.setQuery("", false);
        assertEquals(1, lista.getCount());
        assertEquals("28079", columna(lista, 0, "CMUN"));
        shadowOf(lista).performItemClick(0);
        comprobarPrediccionAbierta(shadowOf(buscar).getNextStartedActivity(), "28079", "Madrid", "Madrid");

        shadowOf(buscar).clickMenuItem(R.id.accion_borrar_recientes);
        // After clearing, even the empty query shows no rows.
        assertEquals(0, lista.getCount());
    }
}
