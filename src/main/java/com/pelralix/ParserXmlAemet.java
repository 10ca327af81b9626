package com.pelralix;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Descarga el XML de prediccion de un municipio y lo convierte en una lista de predicciones, una
 * por cada elemento dia, con sus periodos en el orden del documento.
 */

public class ParserXmlAemet {

    private static final String TAG = "ParserXmlAemet";
    private static final String[] DIAS_SEMANA = {"Dom", "Lun", "Mar", "Mié", "Jue", "Vie", "Sáb"};

    private String url;

    /** Cuantos elementos de cada nombre lleva el dia actual: el n-esimo pertenece al n-esimo periodo. */
    private HashMap<String, Integer> contadores = new HashMap<String, Integer>();

    public ParserXmlAemet(String url) {
        this.url = url;
    }

    /**
     * Descarga y lee el XML. Si falla la descarga o la lectura devuelve los dias leidos hasta entonces.
     */
    public ArrayList<Prediccion> parsear() {
        ArrayList<Prediccion> listaPredicciones = new ArrayList<Prediccion>();
        try {
            InputStream entrada = new URL(url).openStream();
            try {
                XmlPullParser parser = Xml.newPullParser();
                // La codificacion se toma de la declaracion del XML (ISO-8859-15)
                parser.setInput(entrada, null);
                leer(parser, listaPredicciones);
            } finally {
                entrada.close();
            }
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }
        return listaPredicciones;
    }

    private void leer(XmlPullParser parser, ArrayList<Prediccion> lista) throws Exception {
        Prediccion p = null;
        PrediccionPeriodo periodo = null;
        // temperatura, sens_termica o humedad_relativa: a cual pertenecen maxima, minima y dato
        String grupo = null;

        for (int evento = parser.getEventType(); evento != XmlPullParser.END_DOCUMENT; evento = parser.next()) {
            if (evento != XmlPullParser.START_TAG) {
                continue;
            }
            String nombre = parser.getName();
            switch (nombre) {
                case "dia":
                    p = nuevaPrediccion(parser.getAttributeValue(null, "fecha"));
                    lista.add(p);
                    contadores.clear();
                    break;
                case "prob_precipitacion":
                    periodo(p, parser).setProbPrecipitacion(parser.nextText());
                    break;
                case "cota_nieve_prov":
                    periodo(p, parser).setCotaNieveProv(parser.nextText());
                    break;
                case "estado_cielo":
                    periodo = periodo(p, parser);
                    String descripcion = parser.getAttributeValue(null, "descripcion");
                    String estado = parser.nextText();
                    periodo.setEstadoCielo(estado.isEmpty() ? "-" : estado);
                    periodo.setEstadoCieloDescripcion(descripcion == null || descripcion.isEmpty() ? "-" : descripcion);
                    break;
                case "viento":
                    periodo = periodo(p, parser);
                    break;
                case "direccion":
                    String direccion = parser.nextText();
                    periodo.setVientoDireccion(direccion.isEmpty() ? null : direccion);
                    break;
                case "velocidad":
                    periodo.setVientoVelocidad(parser.nextText());
                    break;
                case "racha_max":
                    periodo(p, parser).setVientoRachaMax(parser.nextText());
                    break;
                case "temperatura":
                case "sens_termica":
                case "humedad_relativa":
                    grupo = nombre;
                    break;
                case "maxima":
                case "minima":
                    boolean maxima = nombre.equals("maxima");
                    String valor = parser.nextText();
                    if (grupo.equals("temperatura")) {
                        if (maxima) p.setTemperaturaMaxima(valor); else p.setTemperaturaMinima(valor);
                    } else if (grupo.equals("sens_termica")) {
                        if (maxima) p.setSensTermicaMaxima(valor); else p.setSensTermicaMinima(valor);
                    } else {
                        if (maxima) p.setHumedadRelativaMaxima(valor); else p.setHumedadRelativaMinima(valor);
                    }
                    break;
                case "dato":
                    PrediccionDatosHoras dato = new PrediccionDatosHoras(parser.getAttributeValue(null, "hora"), parser.nextText());
                    if (grupo.equals("temperatura")) {
                        p.getTemperaturasHoras().add(dato);
                    } else if (grupo.equals("sens_termica")) {
                        p.getSensacionTermicaHoras().add(dato);
                    } else {
                        p.getHumedadRelativaHoras().add(dato);
                    }
                    break;
                case "uv_max":
                    p.setUvMaximo(parser.nextText());
                    break;
            }
        }
    }

    /** Prediccion de la fecha dada (YYYY-MM-DD), con el dia del mes y el dia de la semana abreviado. */
    private Prediccion nuevaPrediccion(String fecha) {
        Calendar calendario = Calendar.getInstance();
        calendario.clear();
        calendario.set(Integer.parseInt(fecha.substring(0, 4)), Integer.parseInt(fecha.substring(5, 7)) - 1,
                Integer.parseInt(fecha.substring(8, 10)));

        Prediccion p = new Prediccion();
        p.setFecha(fecha);
        p.setDia(String.valueOf(calendario.get(Calendar.DAY_OF_MONTH)));
        p.setDiaSemana(DIAS_SEMANA[calendario.get(Calendar.DAY_OF_WEEK) - 1]);
        return p;
    }

    /**
     * Periodo al que pertenece el elemento actual: el n-esimo elemento de un nombre en el dia es del
     * n-esimo periodo, que se crea si aun no existe. Sin atributo periodo, es el dia entero ("00-24").
     */
    private PrediccionPeriodo periodo(Prediccion p, XmlPullParser parser) {
        String nombre = parser.getName();
        int indice = contadores.containsKey(nombre) ? contadores.get(nombre) : 0;
        contadores.put(nombre, indice + 1);

        if (indice == p.getListaPeriodos().size()) {
            String periodo = parser.getAttributeValue(null, "periodo");
            PrediccionPeriodo nuevo = new PrediccionPeriodo();
            nuevo.setPeriodo(periodo == null ? "00-24" : periodo);
            p.getListaPeriodos().add(nuevo);
        }
        return p.getListaPeriodos().get(indice);
    }

}
