/*
 * Holds the values of one forecast period as strings, filled through the setters and read by the
 * daily list adapter and the debug log. There is no validation, so the text markers used for
 * missing data are kept as they arrive and interpreted by the readers.
 */
package com.pelralix;

/**
 * Esta clase almacena todos los datos correspondientes a un periodo determinado dentro del XML.
 *
 */

public class PrediccionPeriodo {


    //Variables donde se almacenará el Periodo
    private String periodo;
    private String probPrecipitacion;
    private String cotaNieveProv;
    /**
     * When the second period of the first day has "-" here, the seven-day daily list shows that
     * day's third period instead.
     */
    private String estadoCieloDescripcion;
    /**
     * "-" means no sky image is drawn; any other value is handed to ImagenEstadoCielo to choose
     * the drawable.
     */
    private String estadoCielo;
    private String vientoDireccion;
    private String vientoVelocidad;
    private String vientoRachaMax;


    //Métodos Get/Set
    public String getPeriodo() {
        // The daily adapter takes characters 0-1 and 3-4 as start and end hours, so this needs at
        // least five characters; "08-14" is shown as 08h over 14h.
        return periodo;
    }
    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getProbPrecipitacion() {
        return probPrecipitacion;
    }
    public void setProbPrecipitacion(String probPrecipitacion) {
        this.probPrecipitacion = probPrecipitacion;
    }

    public String getCotaNieveProv() {
        return cotaNieveProv;
    }
    public void setCotaNieveProv(String cotaNieveProv) {
        this.cotaNieveProv = cotaNieveProv;
    }

    public String getEstadoCieloDescripcion() {
        return estadoCieloDescripcion;
    }
    public void setEstadoCieloDescripcion(String estadoCieloDescripcion) {
        this.estadoCieloDescripcion = estadoCieloDescripcion;
    }

    public String getEstadoCielo() {
        return estadoCielo;
    }
    public void setEstadoCielo(String estadoCielo) {
        this.estadoCielo = estadoCielo;
    }

    public String getVientoDireccion() {
        // May be null; the adapters then clear the direction image.
        return vientoDireccion;
    }
    public void setVientoDireccion(String vientoDireccion) {
        this.vientoDireccion = vientoDireccion;
    }

    public String getVientoVelocidad() {
        return vientoVelocidad;
    }
    public void setVientoVelocidad(String vientoVelocidad) {
        this.vientoVelocidad = vientoVelocidad;
    }

    public String getVientoRachaMax() {
        return vientoRachaMax;
    }
    public void setVientoRachaMax(String vientoRachaMax) {
        this.vientoRachaMax = vientoRachaMax;
    }

}
