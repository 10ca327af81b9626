/*
 * Maps a sky-state code string to a drawable resource ID, so a forecast screen can show a matching
 * image. A caller creates one instance per code and then calls obtenerImagen. That method checks
 * the stored code against a fixed chain of exact string matches and returns the ID held in one of
 * the fields. The fields are set when the instance is created and never change afterwards.
 */
package com.pelralix;

public class ImagenEstadoCielo {
	
	// Imagenes(ID) a poner en el apartado "Estado general del cielo"
	private int nublado = R.drawable.weezle_cloud;
	/**
	 * Each field holds an R.drawable ID, and several codes share one field: for example, both 15
	 * and 15n return nublado, and 35, 35n, 36 and 36n split between only nieve and nieveMaxima.
	 */
	private int nubladoSol = R.drawable.weezle_cloud_sun;
	private int nubladoTruenosLluvia = R.drawable.weezle_cloud_thunder_rain;
	private int niebla = R.drawable.weezle_fog;
	private int lunaLlena = R.drawable.weezle_fullmoon;
	private int nubesMaximas = R.drawable.weezle_max_cloud;
	private int nubesMedias = R.drawable.weezle_medium_cloud;
	private int hieloMedio = R.drawable.weezle_medium_ice;
	private int lluviaMedia = R.drawable.weezle_medium_rain;
	private int nubesMinimas = R.drawable.weezle_minimal_cloud;
	private int nubladoLuna = R.drawable.weezle_moon_cloud;
	private int nubladoMedioLuna = R.drawable.weezle_moon_cloud_medium;
	private int nieveMaxima = R.drawable.weezle_much_snow;
	private int nieveNoche = R.drawable.weezle_night_and_snow;
	private int lunaRafagas = R.drawable.weezle_night_flurry;
	private int nieblaLuna = R.drawable.weezle_night_fog;
	private int lluviaLuna = R.drawable.weezle_night_rain;
	private int nubladoTruenosLluviaLuna = R.drawable.weezle_night_thunder_rain;
	private int nubladoAlto = R.drawable.weezle_overcast;
	private int lluvia = R.drawable.weezle_rain;
	private int lluviaNieve = R.drawable.weezle_rain_and_snow;
	private int nieve = R.drawable.weezle_snow;
	private int soleado = R.drawable.weezle_sun;
	private int soleadoLluvia = R.drawable.weezle_sun_and_rain;
	private int soleadoNieve = R.drawable.weezle_sun_and_snow;
	private int soleadoRafagas = R.drawable.weezle_sun_flurrie;
	private int soleadoNubesMaximas = R.drawable.weezle_sun_maximum_clouds;
	private int soleadoHieloMedio = R.drawable.weezle_sun_medium_ice;
	private int soleadoLluviaMedia = R.drawable.weezle_sun_medium_rain;
	private int soleadoNieveMedia = R.drawable.weezle_sun_medium_snow;
	private int soleadoNubesMinimas = R.drawable.weezle_sun_minimal_clouds;
	private int soleadoMayormenteNublado = R.drawable.weezle_sun_most_cloudy;
	private int soleadoTruenosLluvia = R.drawable.weezle_sun_thunder_rain;
	
	// Variables estado del cielo y su constructor
	private String estadoCielo;
	
	/**
	 * The code is stored as given and only read in obtenerImagen, so it must not be null: calling
	 * equals on a null reference there would throw NullPointerException.
	 */
	public ImagenEstadoCielo(String estadoCielo) {
		this.estadoCielo = estadoCielo;
	}
	
	/**
	 * Obtenemos la imagen correspondiente al estado del cielo
	 * 
	 * @return ID imagen
	 */
	public int obtenerImagen() {
		
		// Every branch assigns id, including the final else, so it can be returned without an
		// initial value.
		int id;
		
		// Matching uses String.equals, so it is exact and case-sensitive: 11N or a code with
		// surrounding spaces does not match and falls through to the default. Codes mostly come in
		// pairs, where the form with a trailing n often picks a different image: 11 gives soleado,
		// while 11n gives lunaLlena.
		if (estadoCielo.equals("11")) {
			id = soleado;
		} else if (estadoCielo.equals("11n")) {
			id = lunaLlena;
		} else if (estadoCielo.equals("12")) {
			id = soleadoNubesMinimas;
		} else if (estadoCielo.equals("12n")) {
			id = nubladoLuna;
		} else if (estadoCielo.equals("13")) {
			id = nubladoSol;
		} else if (estadoCielo.equals("13n")) {
			id = nubladoLuna;
		} else if (estadoCielo.equals("14")) {
			id = soleadoMayormenteNublado;
		} else if (estadoCielo.equals("14n")) {
			id = nubladoMedioLuna;
		} else if (estadoCielo.equals("15")) {
			id = nublado;
		} else if (estadoCielo.equals("15n")) {
			id = nublado;
		} else if (estadoCielo.equals("16")) {
			id = nubesMaximas;
		} else if (estadoCielo.equals("16n")) {
			id = nubesMaximas;
		} else if (estadoCielo.equals("17")) {
			id = niebla;
		} else if (estadoCielo.equals("17n")) {
			id = nieblaLuna;
		} else if (estadoCielo.equals("23")) {
			id = soleadoLluvia;
		} else if (estadoCielo.equals("23n")) {
			id = lluviaLuna;
		} else if (estadoCielo.equals("24")) {
			id = soleadoLluviaMedia;
		} else if (estadoCielo.equals("24n")) {
			id = lluviaLuna;
		} else if (estadoCielo.equals("25")) {
			id = lluviaMedia;
		} else if (estadoCielo.equals("25n")) {
			id = lluviaMedia;
		} else if (estadoCielo.equals("26")) {
			id = lluvia;
		} else if (estadoCielo.equals("26n")) {
			id = lluvia;
		} else if (estadoCielo.equals("27")) {
			// Only plain 27 is listed, so an input of 27n reaches the final else and gets soleado.
			id = soleadoLluvia;
		} else if (estadoCielo.equals("33")) {
			id = soleadoNieveMedia;
		} else if (estadoCielo.equals("33n")) {
			id = lunaRafagas;
		} else if (estadoCielo.equals("34")) {
			id = soleadoNieve;
		} else if (estadoCielo.equals("34n")) {
			id = nieveNoche;
		} else if (estadoCielo.equals("35")) {
			id = nieve;
		} else if (estadoCielo.equals("35n")) {
			id = nieve;
		} else if (estadoCielo.equals("36")) {
			id = nieveMaxima;
		} else if (estadoCielo.equals("36n")) {
			id = nieveMaxima;
		} else if (estadoCielo.equals("43")) {
			id = soleadoLluvia;
		} else if (estadoCielo.equals("43n")) {
			id = lluviaLuna;
		} else if (estadoCielo.equals("44")) {
			id = soleadoLluviaMedia;
		} else if (estadoCielo.equals("44n")) {
			id = lluviaLuna;
		} else if (estadoCielo.equals("45")) {
			id = lluviaMedia;
		} else if (estadoCielo.equals("45n")) {
			id = lluviaMedia;
		} else if (estadoCielo.equals("46")) {
			id = lluviaMedia;
		} else if (estadoCielo.equals("46n")) {
			id = lluvia;
		} else if (estadoCielo.equals("51")) {
			id = soleadoTruenosLluvia;
		} else if (estadoCielo.equals("51n")) {
			id = nubladoTruenosLluviaLuna;
		} else if (estadoCielo.equals("52")) {
			id = soleadoTruenosLluvia;
		} else if (estadoCielo.equals("52n")) {
			id = nubladoTruenosLluviaLuna;
		} else if (estadoCielo.equals("53")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("53n")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("54")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("54n")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("61")) {
			id = soleadoTruenosLluvia;
		} else if (estadoCielo.equals("61n")) {
			id = nubladoTruenosLluviaLuna;
		} else if (estadoCielo.equals("62")) {
			id = soleadoTruenosLluvia;
		} else if (estadoCielo.equals("62n")) {
			id = nubladoTruenosLluviaLuna;
		} else if (estadoCielo.equals("63")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("63n")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("64")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("64n")) {
			id = nubladoTruenosLluvia;
		} else if (estadoCielo.equals("71")) {
			id = soleadoNieveMedia;
		} else if (estadoCielo.equals("71n")) {
			id = lunaRafagas;
		} else if (estadoCielo.equals("72")) {
			id = soleadoNieve;
		} else if (estadoCielo.equals("72n")) {
			id = nieveNoche;
		} else if (estadoCielo.equals("73")) {
			id = nieve;
		} else if (estadoCielo.equals("73n")) {
			id = nieve;
		} else if (estadoCielo.equals("74")) {
			id = nieveMaxima;
		} else if (estadoCielo.equals("74n")) {
			id = nieveMaxima;
		} else {
			id = soleado;
		}
		
		return id;
	}

}
