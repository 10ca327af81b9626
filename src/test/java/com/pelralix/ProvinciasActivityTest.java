/*
 * Drives the province list and one province's municipality list under Robolectric. It checks row
 * counts, filtering through the SearchView in the options menu, and the intent fired when a row is
 * tapped. Each test calls Esperar.arranque before creating an activity and reads row values with
 * columna from BuscarMunicipioActivityTest.
 */
package com.pelralix;

import static com.pelralix.BuscarMunicipioActivityTest.columna;
import static com.pelralix.BuscarMunicipioActivityTest.comprobarPrediccionAbierta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvinciasActivityTest {

    @Test
    public void listaTodasLasProvinciasBuscaYAbreSusMunicipios() throws Exception {
        Esperar.arranque();
        ProvinciasActivity provincias = Robolectric.setupActivity(ProvinciasActivity.class);
        ListView lista = (ListView) provincias.findViewById(R.id.lista);
        // With no query, all 52 provinces are listed.
        assertEquals(52, lista.getCount());

        SearchView busqueda = (SearchView) shadowOf(provincias).getOptionsMenu().findItem(R.id.buscarProvincia).getActionView();
        // Passing false only changes the text without submitting it, which is enough to filter:
        // "gra" leaves Granada alone.
        busqueda.setQuery("gra", false);
        assertEquals(1, lista.getCount());
        assertEquals("Granada", columna(lista, 0, "PROVINCIA"));

        shadowOf(lista).performItemClick(0);
        Intent intent = shadowOf(provincias).getNextStartedActivity();
        assertEquals(MunicipiosActivity.class.getName(), intent.getComponent().getClassName());
        // The province code and name travel as the extras cpro and nombreprov, the same pair the
        // next test builds by hand.
        assertEquals("18", intent.getStringExtra("cpro"));
        assertEquals("Granada", intent.getStringExtra("nombreprov"));
    }

    @Test
    public void muestraLosMunicipiosDeLaProvinciaYBuscaEntreEllos() throws Exception {
        Esperar.arranque();
        // Reproduces the intent ProvinciasActivity sends for Madrid, code 28.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MunicipiosActivity.class)
                .putExtra("cpro", "28").putExtra("nombreprov", "Madrid");
        MunicipiosActivity municipios = Robolectric.buildActivity(MunicipiosActivity.class, intent).setup().get();

        // The action bar title comes from the nombreprov extra.
        assertEquals("Madrid", municipios.getActionBar().getTitle());
        ListView lista = (ListView) municipios.findViewById(R.id.lista);
        assertEquals(5, lista.getCount());
        for (int i = 0; i < lista.getCount(); i++) {
            // Only municipalities whose code starts with the province code are listed.
            assertTrue(columna(lista, i, "CMUN").startsWith("28"));
        }

        SearchView busqueda = (SearchView) shadowOf(municipios).getOptionsMenu().findItem(R.id.buscarMunicipio).getActionView();
        busqueda.setQuery("alc", false);
        assertEquals(2, lista.getCount());
        // With "alc" two rows remain, and position 1 is Alcorcón, code 28007.
        shadowOf(lista).performItemClick(1);
        comprobarPrediccionAbierta(shadowOf(municipios).getNextStartedActivity(), "28007", "Madrid", "Alcorcón");

        // Clearing the query brings back all five rows.
        busqueda.setQuery("", false);
        assertEquals(5, lista.getCount());
    }
}
