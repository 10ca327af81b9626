/*
 * Checks that building a PrediccionLog from the parsed sample forecast prints every day and its
 * periods, by catching System.out in a buffer while the constructor runs.
 */
package com.pelralix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class PrediccionLogTest {

    @Test
    public void imprimeCadaDiaConSusPeriodos() {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // The real console is kept so it can be put back; the new stream flushes on each println,
        // so the buffer is complete before it is read.
        PrintStream consola = System.out;
        System.setOut(new PrintStream(salida, true));
        try {
            new PrediccionLog(ParserXmlAemetTest.leerFichero());
        } finally {
            // Restored in finally, so a throwing constructor does not leave later tests printing
            // into this buffer.
            System.setOut(consola);
        }

        String texto = salida.toString();
        assertTrue(texto.contains("Fecha: 2026-12-14"));
        assertTrue(texto.contains("Fecha: 2026-12-20"));
        assertTrue(texto.contains("Temp Valor: 11"));
        // Expects an empty snow level to print as nothing and a night period's sky code to keep
        // its "n", with the three lines in this order.
        assertTrue(texto.contains("Periodo: 18-24\nCota Nieve: \nEstado Cielo: 26n\n"));
        assertTrue(texto.contains("UV: null"));
    }
}
