/*
 * Plain holder for one favourite municipality row: its municipality code plus the province and
 * municipality names, each stored and read back unchanged through its getter and setter pair.
 */
package com.pelralix;

/**
 * Municipio guardado en la tabla FAVORITOS.
 */
public class Favorito {

	private String codMun;
	private String nombreProvincia;
	private String nombreMunicipio;

	public String getCodMun() {
		return codMun;
	}
	public void setCodMun(String codMun) {
		this.codMun = codMun;
	}

	public String getNombreProvincia() {
		return nombreProvincia;
	}
	public void setNombreProvincia(String nombreProvincia) {
		this.nombreProvincia = nombreProvincia;
	}

	public String getNombreMunicipio() {
		return nombreMunicipio;
	}
	public void setNombreMunicipio(String nombreMunicipio) {
		this.nombreMunicipio = nombreMunicipio;
	}
}
