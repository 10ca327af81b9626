/*
 * Checks the main screen. On a fresh start it shows the empty-favourites text, and its two entries
 * open ProvinciasActivity and BuscarMunicipioActivity. A first start also loads the
 * FTSMUNICIPIOS.sql asset into the full-text table, verified by comparing the number of asset
 * lines with the number of table rows.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void laPantallaPrincipalAbreLasDosFilasYMuestraLaListaVacia() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        assertEquals(View.VISIBLE, main.findViewById(R.id.textoListaFavoritosVacia).getVisibility());

        main.findViewById(R.id.listarProvincias).performClick();
        Intent abierta = shadowOf(main).getNextStartedActivity();
        assertEquals(ProvinciasActivity.class.getName(), abierta.getComponent().getClassName());

        main.findViewById(R.id.buscarMunicipio).performClick();
        abierta = shadowOf(main).getNextStartedActivity();
        assertEquals(BuscarMunicipioActivity.class.getName(), abierta.getComponent().getClassName());
    }

    @Test
    public void elPrimerArranqueCargaTodoElFicheroDeMunicipios() throws Exception {
        Esperar.arranque();

        // The latest dialog is the progress dialog shown during the load; after the wait it must
        // already be dismissed.
        Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso instanceof ProgressDialog);

        assertFalse(progreso.isShowing());
        // The equality below holds only if each line of the asset yields exactly one row; for
        // example, a file of N lines must leave N rows.
        int lineas = 0;
        BufferedReader lector = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("FTSMUNICIPIOS.sql")));
        while (lector.readLine() != null) {
            lineas++;
        }
        // A separate helper reads the same database the activity filled and is closed after
        // counting.
        BDHelper bd = new BDHelper(RuntimeEnvironment.getApplication()).open();
        Cursor todas = bd.seleccionarTabla(BDHelper.FTS_NOMBRE_TABLA);
        assertEquals(lineas, todas.getCount());
        bd.close();
    }
}
