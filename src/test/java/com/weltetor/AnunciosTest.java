/*
 * Exercises two ad components under Robolectric: how ReEngagementService handles a start and how
 * AdNetworkBroadcastReceiver filters broadcasts. Extra keys, preference names and actions are
 * passed through AdEncryption.I and AdRequest.I.
 */
package com.weltetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    @Test
    public void elServicioGuardaSuMarcaYPideVolverAArrancar() {
        Context contexto = RuntimeEnvironment.getApplication();
        ReEngagementService servicio = Robolectric.setupService(ReEngagementService.class);

        Intent intent = new Intent(contexto, ReEngagementService.class).putExtra(AdEncryption.I(""), "zona");
        // START_STICKY tells Android to recreate the service if it is killed; 1 is the start id.
        assertEquals(Service.START_STICKY, servicio.onStartCommand(intent, 0, 1));
        // After the start, a boolean flag in private-mode shared preferences must be true.
        assertTrue(contexto.getSharedPreferences(AdEncryption.I(""), 0).getBoolean(AdEncryption.I(""), false));
        // The service also stops itself once the request is handled.
        assertTrue(shadowOf(servicio).isStoppedBySelf());
    }

    @Test
    public void elReceptorSoloAvisaDeLosCambiosDeRed() {
        // A one-element array lets the anonymous controller increase a counter captured from this
        // method.
        int[] avisos = {0};
        AdNetworkBroadcastReceiver receptor = new AdNetworkBroadcastReceiver(new AdNetworkController() {
            @Override
            public void onConnectionChanged() {
                avisos[0]++;
            }
        });

        // A broadcast with any other action must not reach the controller.
        receptor.onReceive(RuntimeEnvironment.getApplication(), new Intent("otra.accion"));
        assertEquals(0, avisos[0]);
        receptor.onReceive(RuntimeEnvironment.getApplication(), new Intent(AdRequest.I("")));
        assertEquals(1, avisos[0]);
    }
}
