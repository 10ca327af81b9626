/*
 * Exercises PrediccionActivity for Madrid, code 28079, with HTTP traffic routed through a local
 * ServidorPrediccion. The server is set once as the JVM's HTTP proxy before all tests and removed
 * after them. Each test opens the screen through abrir and waits for the load dialog with
 * Esperar.dialogo before reading the two tab lists, because the forecast arrives asynchronously.
 * The tests cover both tabs and a reload, a reload that cannot connect, recreation, the
 * no-connection dialog, and the favourite star together with MainActivity's favourites list. The
 * activity's static listaPredicciones field is read directly and is shared by every instance.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;

import servicio.ServidorPrediccion;

@RunWith(RobolectricTestRunner.class)
public class PrediccionActivityTest {

    /**
     * Shared by all tests in the class; its port is the one the proxy properties point at.
     */
    private static ServidorPrediccion servidor;

    @BeforeClass
    public static void arrancarServidor() throws Exception {
        servidor = new ServidorPrediccion();
        // With these proxy properties set, java.net HTTP connections to the service address go to
        // the local server instead.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPuerto()));
    }

    @AfterClass
    public static void pararServidor() {
        // Clearing the properties stops later test classes from sending HTTP through a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        servidor.parar();
    }

    /**
     * The extras match the ones the municipality screens put on the intent; setup runs the
     * activity through to resume.
     */
    static ActivityController<PrediccionActivity> abrir() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrediccionActivity.class)
                .putExtra("cmun", "28079").putExtra("nombreprov", "Madrid").putExtra("nombremun", "Madrid");
        return Robolectric.buildActivity(PrediccionActivity.class, intent).setup();
    }

    static Menu menu(PrediccionActivity prediccion) {
        // A MenuBuilder is filled by the activity's own onCreateOptionsMenu, so its items can be
        // passed straight to onOptionsItemSelected.
        Menu menu = new MenuBuilder(prediccion);
        prediccion.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void lasDosPestanasMuestranLaPrediccionDelServicioYRecargan() throws Exception {
        PrediccionActivity prediccion = abrir().get();
        Esperar.dialogo();

        assertEquals("Madrid", prediccion.getSupportActionBar().getTitle());
        ListView diaria = (ListView) prediccion.prediccionDiariaFragment.getView();
        ListView ampliada = (ListView) prediccion.prediccionAmpliadaFragment.getView();
        // The served forecast is expected to give seven rows in the daily tab and four in the
        // extended tab.
        assertEquals(7, diaria.getAdapter().getCount());
        assertEquals(4, ampliada.getAdapter().getCount());
        TextView fecha = (TextView) diaria.getAdapter().getView(0, null, diaria).findViewById(R.id.valorFecha);
        Prediccion primera = PrediccionActivity.listaPredicciones.get(0);
        // The date cell joins the weekday and the day of the month with a space, for example "Lun
        // 14".
        assertEquals(primera.getDiaSemana() + " " + primera.getDia(), fecha.getText().toString());
        // El ultimo periodo de hoy (18-24) nunca ha pasado: lleva sus imagenes de cielo y viento
        View periodo = ampliada.getAdapter().getView(0, null, ampliada).findViewById(R.id.periodo4);
        assertNotNull(((ImageView) periodo.findViewById(R.id.imagenEstadoCielo)).getDrawable());
        assertNotNull(((ImageView) periodo.findViewById(R.id.imagenDireccionViento)).getDrawable());
        // The period label puts the start and end hours on two lines, so 18-24 shows as "18h", a
        // newline, then "24h".
        assertEquals("18h\n24h", ((TextView) periodo.findViewById(R.id.valorPeriodo)).getText().toString());

        // The reference is kept to show that the reload replaces the list rather than refilling
        // it.
        ArrayList<Prediccion> anterior = PrediccionActivity.listaPredicciones;
        prediccion.onOptionsItemSelected(menu(prediccion).findItem(R.id.accion_recargar));
        Esperar.dialogo();
        assertNotSame(anterior, PrediccionActivity.listaPredicciones);
        assertEquals(7, diaria.getAdapter().getCount());
    }

    @Test
    public void unaRecargaSinRespuestaDejaLaPrediccionMostrada() throws Exception {
        PrediccionActivity prediccion = abrir().get();
        Esperar.dialogo();
        ListView diaria = (ListView) prediccion.prediccionDiariaFragment.getView();

        // Binding port 0 and then closing the socket yields a local port with nothing listening,
        // so the reload's connection fails.
        ServerSocket cerrado = new ServerSocket(0);
        cerrado.close();
        System.setProperty("http.proxyPort", String.valueOf(cerrado.getLocalPort()));
        try {
            prediccion.onOptionsItemSelected(menu(prediccion).findItem(R.id.accion_recargar));
            Esperar.dialogo();
        } finally {
            // The proxy port is restored in finally, so later tests still reach the server even if
            // the wait throws.
            System.setProperty("http.proxyPort", String.valueOf(servidor.getPuerto()));
        }
        // The failed reload must leave the earlier seven rows in place.
        assertEquals(7, diaria.getAdapter().getCount());
    }

    @Test
    public void alRecrearseActualizaLasPestanasQueMuestraElPager() throws Exception {
        ActivityController<PrediccionActivity> controlador = abrir();
        Esperar.dialogo();
        // recreate destroys and rebuilds the activity; the fragments held by the new instance must
        // be added and filled again.
        controlador.recreate();
        Esperar.dialogo();

        PrediccionActivity prediccion = controlador.get();
        assertTrue(prediccion.prediccionDiariaFragment.isAdded());
        assertEquals(7, ((ListView) prediccion.prediccionDiariaFragment.getView()).getAdapter().getCount());
        assertEquals(4, ((ListView) prediccion.prediccionAmpliadaFragment.getView()).getAdapter().getCount());
    }

    @Test
    public void sinConexionAvisaYAlAceptarCierraLaPantalla() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, opening the screen shows an alert instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);

        PrediccionActivity prediccion = abrir().get();
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(prediccion.getString(R.string.sin_conexion), shadowOf(aviso).getMessage());

        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper processes the click's effects before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prediccion.isFinishing());
    }

    /**
     * Taps the star once and checks three results: the icon resource set on the item, the latest
     * toast text, and whether FAVORITOS holds 28079 afterwards.
     */
    static void comprobarEstrella(PrediccionActivity prediccion, MenuItem estrella, int icono, int mensaje, boolean guardado) {
        prediccion.onOptionsItemSelected(estrella);
        assertEquals(icono, shadowOf(estrella.getIcon()).getCreatedFromResId());
        assertEquals(prediccion.getString(mensaje), ShadowToast.getTextOfLatestToast());
        assertEquals(guardado, new BDHelper(prediccion).open().comprobarSelect("FAVORITOS", "28079"));
    }

    @Test
    public void laEstrellaGuardaElFavoritoYLaPantallaPrincipalLoAbreYLoElimina() throws Exception {
        // Esperar.arranque runs first so the database exists before the favourite is stored and
        // MainActivity lists it.
        Esperar.arranque();
        PrediccionActivity prediccion = abrir().get();
        Esperar.dialogo();
        MenuItem estrella = menu(prediccion).findItem(R.id.accion_favorito);

        // The three taps alternate save, remove, save, so the star toggles each time and the test
        // ends with 28079 stored.
        comprobarEstrella(prediccion, estrella, R.drawable.ic_action_favorite, R.string.favorito_guardado, true);
        comprobarEstrella(prediccion, estrella, R.drawable.ic_action_good, R.string.favorito_eliminado, false);
        comprobarEstrella(prediccion, estrella, R.drawable.ic_action_favorite, R.string.favorito_guardado, true);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView favoritos = (ListView) main.findViewById(R.id.listaFavoritos);
        // A new MainActivity reads the stored favourite and shows exactly one row.
        assertEquals(1, favoritos.getAdapter().getCount());
        shadowOf(favoritos).performItemClick(0);
        Intent abierta = shadowOf(main).getNextStartedActivity();
        BuscarMunicipioActivityTest.comprobarPrediccionAbierta(abierta, "28079", "Madrid", "Madrid");
        // The intent from the favourite row is actually started, to show that it loads a full
        // forecast.
        PrediccionActivity desdeFavorito = Robolectric.buildActivity(PrediccionActivity.class, abierta).setup().get();
        Esperar.dialogo();
        assertEquals(7, ((ListView) desdeFavorito.prediccionDiariaFragment.getView()).getAdapter().getCount());

        View fila = favoritos.getAdapter().getView(0, null, favoritos);
        assertEquals("Madrid", ((TextView) fila.findViewById(R.id.textoNombreMunicipio)).getText().toString());
        // The delete image removes the favourite: the list empties at once, a toast appears, and
        // the FAVORITOS row is deleted.
        fila.findViewById(R.id.imagenEliminarFavorito).performClick();
        assertEquals(0, favoritos.getAdapter().getCount());
        assertEquals(main.getString(R.string.favorito_eliminado), ShadowToast.getTextOfLatestToast());
        assertFalse(new BDHelper(main).open().comprobarSelect("FAVORITOS", "28079"));
    }
}
