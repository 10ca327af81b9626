package com.pelralix;

import java.util.ArrayList;

/**
 * Muestra por consola todos los datos de la lista de predicciones con finalidades de depuración.
 *
 */

public class PrediccionLog {


    /**
     * All printing happens in the constructor, so creating an instance produces the output.
     */
    public PrediccionLog(ArrayList<Prediccion> listaPredicciones) {

        /** Recorre la lista de predicciones mostrando todos sus datos. */
        for (int i = 0; i <= listaPredicciones.size()-1; i++) {

            // The bound i <= size-1 is the same as i < size; an empty list prints nothing.
            Prediccion p = listaPredicciones.get(i);

            System.out.println("Fecha: " + p.getFecha());
            System.out.println("Dia:" + p.getDia());
            System.out.println("Día semana: " + p.getDiaSemana());

            System.out.println("Temp Máxima: " + p.getTemperaturaMaxima());
            System.out.println("Temp Mínima: " + p.getTemperaturaMinima());

            System.out.println("Sens Térmica Máxima: " + p.getSensTermicaMaxima());
            System.out.println("Sens Térmica Minima: " + p.getSensTermicaMinima());

            System.out.println("Humedad Máxima: " + p.getHumedadRelativaMaxima());
            System.out.println("Humedad Mínima: " + p.getHumedadRelativaMinima());

            /** Limitamos los datos por horas de Temp + Sen.Térmica + Humedad a los 2 primeros objetos de la lista. */
            if (i <= 1) {

                //PARA TEMPERATURA
                System.out.println("Temperaturas por horas: ");
                // For items 0 and 1, all three hourly lists must be non-null, or size() throws.
                for (int x = 0; x <= p.getTemperaturasHoras().size() - 1; x++) {

                    PrediccionDatosHoras t = p.getTemperaturasHoras().get(x);
                    System.out.println("Temp Hora: " + t.getHora());
                    System.out.println("Temp Valor: " + t.getValor());
                }

                //PARA SENSACIÓN TÉRMICA
                System.out.println("Sensación Térmica por horas: ");
                for (int y = 0; y <= p.getSensacionTermicaHoras().size() - 1; y++) {

                    PrediccionDatosHoras s = p.getSensacionTermicaHoras().get(y);
                    System.out.println("Sens Térmica Hora: " + s.getHora());
                    System.out.println("Sens Térmica Valor: " + s.getValor());
                }

                //PARA HUMEDAD RELATIVA
                System.out.println("Humedad Relativa por horas: ");
                for (int z = 0; z <= p.getHumedadRelativaHoras().size() - 1; z++) {

                    PrediccionDatosHoras h = p.getHumedadRelativaHoras().get(z);
                    System.out.println("Humedad Hora: " + h.getHora());
                    System.out.println("Humedad Valor: " + h.getValor());
                }

            }

            // A null UV prints as "null" through string concatenation.
            System.out.println("UV: " + p.getUvMaximo());

            /** DATOS DE CADA UNO DE LOS PERIODOS. */
            //Recorremos la lista de periodos mostrando los datos de cada uno.
            for (int j = 0; j <= p.getListaPeriodos().size() - 1; j++) {

                PrediccionPeriodo pP;
                // Unlike the hourly data, every period of every item is printed.
                pP = p.getListaPeriodos().get(j);

                System.out.println("Periodo: " + pP.getPeriodo());
                System.out.println("Cota Nieve: " + pP.getCotaNieveProv());
                System.out.println("Estado Cielo: " + pP.getEstadoCielo());
                System.out.println("Estado Cielo Desc: " + pP.getEstadoCieloDescripcion());
                System.out.println("Precipitacion: " + pP.getProbPrecipitacion());
                System.out.println("Viento Direccion: " + pP.getVientoDireccion());
                System.out.println("Viento Racha Max: " + pP.getVientoRachaMax());
                System.out.println("Viento Velocidad: " + pP.getVientoVelocidad());

            }
        }

    }
}
