package com.pelralix;

/**
 * Un dato por horas (elemento dato del XML): la hora y su valor.
 */

public class PrediccionDatosHoras {

    private String hora;
    private String valor;

    public PrediccionDatosHoras(String hora, String valor) {
        this.hora = hora;
        this.valor = valor;
    }

    public String getHora() {
        return hora;
    }

    public String getValor() {
        return valor;
    }

}
