/*
 * Tests ParserXmlAemet against the resource localidad_29067.xml, opened through a URL from the
 * test classpath, so no network is used. The tests cover three days with their periods in document
 * order, placeholder values for empty sky data, the daily values and hourly series, and an empty
 * list when the source cannot be opened.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParserXmlAemetTest {

    /**
     * getResource yields a URL that URL.openStream inside parsear reads in the same way as the
     * service address.
     */
    static ArrayList<Prediccion> leerFichero() {
        return new ParserXmlAemet(ParserXmlAemetTest.class.getResource("/localidad_29067.xml").toString()).parsear();
    }

    @Test
    public void losPeriodosDeCadaDiaVanEnElOrdenDelDocumento() {
        ArrayList<Prediccion> dias = leerFichero();

        assertEquals(3, dias.size());
        // The first day lists seven periods in this order: the whole day, two halves, then four
        // quarters.
        String[] esperados = {"00-24", "00-12", "12-24", "00-06", "06-12", "12-18", "18-24"};
        for (int i = 0; i < esperados.length; i++) {
            assertEquals(esperados[i], dias.get(0).getListaPeriodos().get(i).getPeriodo());
        }
        assertEquals(3, dias.get(1).getListaPeriodos().size());
        // Index 2 is the second half, 12-24, whose sky and wind values come from the third
        // estado_cielo and viento elements of that day.
        PrediccionPeriodo ultimo = dias.get(1).getListaPeriodos().get(2);
        assertEquals("12-24", ultimo.getPeriodo());
        assertEquals("12", ultimo.getEstadoCielo());
        assertEquals("E", ultimo.getVientoDireccion());
        assertEquals("5", ultimo.getVientoVelocidad());
        // Sin atributo periodo, el dia entero
        assertEquals(1, dias.get(2).getListaPeriodos().size());
        assertEquals("00-24", dias.get(2).getListaPeriodos().get(0).getPeriodo());
        assertEquals("Nuboso", dias.get(2).getListaPeriodos().get(0).getEstadoCieloDescripcion());
    }

    @Test
    public void losPeriodosPasadosYLosDatosQueFaltanQuedanMarcados() {
        ArrayList<Prediccion> dias = leerFichero();

        // Index 1 on the first day is 00-12: empty estado_cielo text and an empty or missing
        // description both become "-", and an empty direccion becomes null.
        PrediccionPeriodo pasado = dias.get(0).getListaPeriodos().get(1);
        assertEquals("-", pasado.getEstadoCielo());
        assertEquals("-", pasado.getEstadoCieloDescripcion());
        assertNull(pasado.getVientoDireccion());
        assertEquals("Cubierto con lluvia débil", dias.get(0).getListaPeriodos().get(6).getEstadoCieloDescripcion());
        // Sky codes stay as text with any suffix kept, for example "26n".
        assertEquals("26n", dias.get(0).getListaPeriodos().get(6).getEstadoCielo());
        assertEquals("3", dias.get(0).getUvMaximo());
        assertNull(dias.get(2).getUvMaximo());
    }

    @Test
    public void cadaDiaLlevaSuFechaYSusValores() {
        ArrayList<Prediccion> dias = leerFichero();

        Prediccion lunes = dias.get(0);
        assertEquals("2026-12-14", lunes.getFecha());
        // Day and weekday are derived from fecha: 2026-12-14 gives "14" and "Lun", and the third
        // day falls on a Sunday.
        assertEquals("14", lunes.getDia());
        assertEquals("Lun", lunes.getDiaSemana());
        assertEquals("Dom", dias.get(2).getDiaSemana());
        assertEquals("20", lunes.getTemperaturaMaxima());
        assertEquals("9", lunes.getTemperaturaMinima());
        assertEquals("19", lunes.getSensTermicaMaxima());
        assertEquals("7", lunes.getSensTermicaMinima());
        assertEquals("90", lunes.getHumedadRelativaMaxima());
        assertEquals("45", lunes.getHumedadRelativaMinima());

        // Hourly entries keep document order; index 2 is the dato with hora 18 and value 11.
        assertEquals(4, lunes.getTemperaturasHoras().size());
        assertEquals("18", lunes.getTemperaturasHoras().get(2).getHora());
        assertEquals("11", lunes.getTemperaturasHoras().get(2).getValor());
        assertEquals("7", lunes.getSensacionTermicaHoras().get(0).getValor());
        assertEquals("48", lunes.getHumedadRelativaHoras().get(3).getValor());
        // The second day has no temperature dato elements, so its list stays empty rather than
        // null.
        assertTrue(dias.get(1).getTemperaturasHoras().isEmpty());
    }

    @Test
    public void siNoSePuedeDescargarDevuelveUnaListaVacia() {
        // The failed open is caught and logged inside parsear, which then returns the empty list
        // it started with.
        assertTrue(new ParserXmlAemet("file:/no/existe/localidad_00000.xml").parsear().isEmpty());
    }
}
