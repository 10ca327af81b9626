package com.pelralix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicio.ServidorPrediccion;

/**
 * Starts the app under Robolectric (README: mvn -B test -Dtest=Arrancar): the forecast service's
 * stand-in on a free port of this machine as the JVM's HTTP proxy, then the manifest's launcher
 * activity, and prints the texts its screen shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Arrancar {

    @Test
    public void arrancar() throws Exception {
        ServidorPrediccion servidor = new ServidorPrediccion();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getPuerto()));

        Intent inicio = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pelralix");
        ResolveInfo lanzador = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(inicio, 0);
        Class<? extends Activity> clase = Class.forName(lanzador.activityInfo.name).asSubclass(Activity.class);
        Activity pantalla = Robolectric.buildActivity(clase, inicio).setup().get();
        Esperar.dialogo();

        imprimir(pantalla.getWindow().getDecorView());
        servidor.parar();
    }

    private static void imprimir(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println(((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
