/*
 * Holds one day's forecast as filled by ParserXmlAemet: the date fields, the daily maxima and
 * minima, the UV maximum, three hourly series and the list of periods. The scalar values are
 * strings copied from the XML and stay null when the day lacks them. The four lists start empty
 * and have no setters; the parser fills them by adding to the lists returned by the getters.
 */
package com.pelralix;

import java.util.ArrayList;

/**
 * Prediccion de un dia (elemento dia del XML): sus valores, los datos por horas y los periodos.
 * Los valores se guardan como texto, tal como vienen en el XML.
 */

public class Prediccion {

    /**
     * ISO date text from the dia element's fecha attribute, for example 2026-12-14.
     */
    private String fecha;
    /**
     * Day of the month derived from fecha with no leading zero, for example "14"; diaSemana holds
     * the three-letter abbreviation, such as "Lun".
     */
    private String dia;
    private String diaSemana;
    private String temperaturaMaxima;
    private String temperaturaMinima;
    private String sensTermicaMaxima;
    private String sensTermicaMinima;
    private String humedadRelativaMaxima;
    private String humedadRelativaMinima;
    /**
     * Stays null when the day has no uv_max element, as on the third day in the test file.
     */
    private String uvMaximo;

    /**
     * Hourly series in document order; each entry pairs a dato element's hora attribute with its
     * text.
     */
    private ArrayList<PrediccionDatosHoras> temperaturasHoras = new ArrayList<PrediccionDatosHoras>();
    private ArrayList<PrediccionDatosHoras> sensacionTermicaHoras = new ArrayList<PrediccionDatosHoras>();
    private ArrayList<PrediccionDatosHoras> humedadRelativaHoras = new ArrayList<PrediccionDatosHoras>();
    /**
     * One entry per period in document order; the n-th element of a given name within the day
     * belongs to the n-th entry.
     */
    private ArrayList<PrediccionPeriodo> listaPeriodos = new ArrayList<PrediccionPeriodo>();

    //Métodos Get/Set
    public String getFecha() {
        return fecha;
    }
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getDia() {
        return dia;
    }
    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getDiaSemana() {
        return diaSemana;
    }
    public void setDiaSemana(String diaSemana) {
        this.diaSemana = diaSemana;
    }

    public String getTemperaturaMaxima() {
        return temperaturaMaxima;
    }
    public void setTemperaturaMaxima(String temperaturaMaxima) {
        this.temperaturaMaxima = temperaturaMaxima;
    }

    public String getTemperaturaMinima() {
        return temperaturaMinima;
    }
    public void setTemperaturaMinima(String temperaturaMinima) {
        this.temperaturaMinima = temperaturaMinima;
    }

    public String getSensTermicaMaxima() {
        return sensTermicaMaxima;
    }
    public void setSensTermicaMaxima(String sensTermicaMaxima) {
        this.sensTermicaMaxima = sensTermicaMaxima;
    }

    public String getSensTermicaMinima() {
        return sensTermicaMinima;
    }
    public void setSensTermicaMinima(String sensTermicaMinima) {
        this.sensTermicaMinima = sensTermicaMinima;
    }

    public String getHumedadRelativaMaxima() {
        return humedadRelativaMaxima;
    }
    public void setHumedadRelativaMaxima(String humedadRelativaMaxima) {
        this.humedadRelativaMaxima = humedadRelativaMaxima;
    }

    public String getHumedadRelativaMinima() {
        return humedadRelativaMinima;
    }
    public void setHumedadRelativaMinima(String humedadRelativaMinima) {
        this.humedadRelativaMinima = humedadRelativaMinima;
    }

    public String getUvMaximo() {
        return uvMaximo;
    }
    public void setUvMaximo(String uvMaximo) {
        this.uvMaximo = uvMaximo;
    }

    /**
     * Returns the live list, not a copy, so anything added through it changes this forecast.
     */
    public ArrayList<PrediccionDatosHoras> getTemperaturasHoras() {
        return temperaturasHoras;
    }

    public ArrayList<PrediccionDatosHoras> getSensacionTermicaHoras() {
        return sensacionTermicaHoras;
    }

    public ArrayList<PrediccionDatosHoras> getHumedadRelativaHoras() {
        return humedadRelativaHoras;
    }

    public ArrayList<PrediccionPeriodo> getListaPeriodos() {
        return listaPeriodos;
    }

}
