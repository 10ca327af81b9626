package com.pelralix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

/** Runs the main looper until the AsyncTask behind the latest dialog has dismissed it. */
class Esperar {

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
