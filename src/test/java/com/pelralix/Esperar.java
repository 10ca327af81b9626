package com.pelralix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

class Esperar {

    /** Starts the app as a user does and waits for the first-start load of the municipalities. */
    static void arranque() throws InterruptedException {
        Robolectric.setupActivity(MainActivity.class);
        dialogo();
    }

    /** Runs the main looper until the AsyncTask behind the latest dialog has dismissed it. */
    static void dialogo() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialogo = ShadowDialog.getLatestDialog();
            if (dialogo == null || !dialogo.isShowing()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the dialog is still showing");
    }
}
