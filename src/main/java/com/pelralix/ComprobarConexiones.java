package com.pelralix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Clase para obtener el tipo de conexion en el dispositivo
 */
public class ComprobarConexiones {
	
	/** IDs para el tipo de conexion */
	public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    /**
     * Obtenemos el estado de conexion en el dispositivo
     * @param context
     * @return
     */
    public static int obtenerEstadoConexion(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
 
        // getActiveNetworkInfo gives null when no network is active. That case, and any active
        // type other than Wi-Fi or mobile, ends in TYPE_NOT_CONNECTED.
        NetworkInfo redActiva = cm.getActiveNetworkInfo();
        if (redActiva != null) {
            if (redActiva.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
 
            if (redActiva.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }
    
    /**
     * Modificamos el ID dado por la funcion anterior y lo mostramos como texto
     * en lugar de un numero
     * @param context
     * @return
     */
    public static String obtenerCadenaTipoConexion(Context context) {
    	// Turns the code from obtenerEstadoConexion into display text; a value matching none of
    	// the three constants returns null.
    	String tipo = null;
    	int conexion = obtenerEstadoConexion(context);
    	
    	if (conexion == TYPE_WIFI) {
    		tipo = "WIFI";
    	} else if (conexion == TYPE_MOBILE) {
    		tipo = "Mobil";
    	} else if (conexion == TYPE_NOT_CONNECTED) {
    		tipo = "Sin conexión";
    	}
    	return tipo;
    }
}
