package com.pelralix;

/**
 * Maps a wind direction code to the drawable resource id to show.
 */
public class ImagenDireccionViento {
	
	// Variables para obtener la imagen a mostrar con la direccion del viento
	private int sinViento = R.drawable.c;
	private int este = R.drawable.e;
	private int norte = R.drawable.n;
	private int nordeste = R.drawable.ne;
	private int noroeste = R.drawable.no;
	private int oeste = R.drawable.o;
	private int sur = R.drawable.s;
	private int sureste = R.drawable.se;
	private int suroeste = R.drawable.so;
	
	// Variable direccion del viento y su constructor
	private String direccionViento;
	
	public ImagenDireccionViento(String direccionViento) {
		this.direccionViento = direccionViento;
	}
	
	/**
	 * Obtenemos la imagen para la direccion del viento
	 * 
	 * @return ID imagen
	 */
	public int obtenerImagen() {
		
		int id;
		
		// Matching is exact and case sensitive. "C" and any unlisted code both give sinViento; a
		// null direction throws NullPointerException.
		if (direccionViento.equals("C")) {
			id = sinViento;
		} else if (direccionViento.equals("E")) {
			id = este;
		} else if (direccionViento.equals("N")) {
			id = norte;
		} else if (direccionViento.equals("NE")) {
			id = nordeste;
		} else if (direccionViento.equals("NO")) {
			id = noroeste;
		} else if (direccionViento.equals("O")) {
			id = oeste;
		} else if (direccionViento.equals("S")) {
			id = sur;
		} else if (direccionViento.equals("SE")) {
			id = sureste;
		} else if (direccionViento.equals("SO")) {
			id = suroeste;
		} else {
			id = sinViento;
		}
		
		return id;
	}

}
