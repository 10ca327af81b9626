/*
 * Checks that ComprobarConexiones turns the active network into text. The test sets the
 * connectivity manager's active network through its Robolectric shadow, then expects WIFI, Mobil
 * or, with no active network, Sin conexión.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ComprobarConexionesTest {

    @Test
    public void daElTipoDeConexionComoTexto() {
        Context contexto = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The two connected networks differ only in type, WIFI versus MOBILE, so each assertion
        // isolates the mapping from type to text.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", ComprobarConexiones.obtenerCadenaTipoConexion(contexto));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Mobil", ComprobarConexiones.obtenerCadenaTipoConexion(contexto));

        // With no active network the method still returns text rather than failing.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Sin conexión", ComprobarConexiones.obtenerCadenaTipoConexion(contexto));
    }
}
