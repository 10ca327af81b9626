// Stand-in for the national weather service's forecast server, which cannot be reached from here.
// A small HTTP server on this machine that answers GET /xml/municipios/localidad_<5 digits>.xml with
// a forecast document in the service's format: seven days from today, values computed from the code
// and the date, and today's periods that are already past present but empty. Any other path is 404.
// The app reaches it through the JVM's proxy setting (http.proxyHost/http.proxyPort).
package servicio;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorPrediccion {

    private static final Pattern RUTA = Pattern.compile("/xml/municipios/localidad_(\\d{5})\\.xml");
    private static final Charset CODIFICACION = Charset.forName("ISO-8859-15");
    private static final String[] PERIODOS_7 = {"00-24", "00-12", "12-24", "00-06", "06-12", "12-18", "18-24"};
    private static final String[] PERIODOS_3 = {"00-24", "00-12", "12-24"};
    private static final String[] ELEMENTOS = {"prob_precipitacion", "cota_nieve_prov", "estado_cielo", "viento", "racha_max"};
    private static final String[][] CIELOS = {{"11", "Despejado"}, {"12", "Poco nuboso"}, {"13", "Intervalos nubosos"},
            {"14", "Nuboso"}, {"15", "Muy nuboso"}, {"16", "Cubierto"}, {"17", "Nubes altas"},
            {"23", "Intervalos nubosos con lluvia"}, {"26", "Cubierto con lluvia"}, {"33", "Intervalos nubosos con nieve"},
            {"52", "Nuboso con tormenta"}, {"64", "Cubierto con tormenta y lluvia escasa"}};
    private static final String[] DIRECCIONES = {"N", "NE", "E", "SE", "S", "SO", "O", "NO", "C"};

    private final HttpServer servidor;

    /** Starts the server on a free port of this machine's loopback address. */
    public ServidorPrediccion() throws IOException {
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        servidor.createContext("/", intercambio -> {
            Matcher ruta = RUTA.matcher(intercambio.getRequestURI().getPath());
            boolean encontrado = ruta.matches();
            byte[] cuerpo = encontrado ? documento(ruta.group(1), LocalDateTime.now()).getBytes(CODIFICACION) : new byte[0];
            intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-15");
            intercambio.sendResponseHeaders(encontrado ? 200 : 404, encontrado ? cuerpo.length : -1);
            try (OutputStream salida = intercambio.getResponseBody()) {
                salida.write(cuerpo);
            }
        });
        servidor.start();
    }

    public int getPuerto() {
        return servidor.getAddress().getPort();
    }

    public void parar() {
        servidor.stop(0);
    }

    /** The forecast of the municipality with the given code, for seven days from the date of "ahora". */
    static String documento(String codigo, LocalDateTime ahora) {
        int semilla = Integer.parseInt(codigo);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?>\n<root id=\"")
                .append(codigo).append("\">\n<nombre>").append(codigo).append("</nombre>\n<provincia>")
                .append(codigo, 0, 2).append("</provincia>\n<prediccion>\n");
        for (int d = 0; d < 7; d++) {
            LocalDate fecha = ahora.toLocalDate().plusDays(d);
            String[] periodos = d < 2 ? PERIODOS_7 : d < 4 ? PERIODOS_3 : new String[] {null};
            int base = semilla % 97 + fecha.getDayOfYear();
            xml.append("<dia fecha=\"").append(fecha).append("\">\n");
            for (String elemento : ELEMENTOS) {
                for (int k = 0; k < periodos.length; k++) {
                    String periodo = periodos[k];
                    boolean pasado = d == 0 && periodo != null && Integer.parseInt(periodo.substring(3)) <= ahora.getHour();
                    boolean noche = "00-06".equals(periodo) || "18-24".equals(periodo);
                    int v = base + 7 * k;
                    String[] cielo = CIELOS[v % CIELOS.length];
                    xml.append('<').append(elemento);
                    if (periodo != null) {
                        xml.append(" periodo=\"").append(periodo).append('"');
                    }
                    if (elemento.equals("estado_cielo")) {
                        xml.append(" descripcion=\"").append(pasado ? "" : cielo[1]).append('"');
                    }
                    xml.append('>');
                    switch (elemento) {
                        case "prob_precipitacion":
                            xml.append(pasado ? "" : String.valueOf(v * 7 % 101));
                            break;
                        case "cota_nieve_prov":
                            xml.append(pasado || v % 3 != 0 ? "" : String.valueOf(600 + v % 10 * 100));
                            break;
                        case "estado_cielo":
                            xml.append(pasado ? "" : cielo[0] + (noche ? "n" : ""));
                            break;
                        case "viento":
                            xml.append("<direccion>").append(pasado ? "" : DIRECCIONES[v % DIRECCIONES.length])
                                    .append("</direccion><velocidad>").append(pasado ? "" : String.valueOf(5 + v % 30))
                                    .append("</velocidad>");
                            break;
                        default:
                            xml.append(pasado || v % 4 != 0 ? "" : String.valueOf(40 + v % 30));
                    }
                    xml.append("</").append(elemento).append(">\n");
                }
            }
            int maxima = 8 + base % 22, minima = maxima - 6 - base % 5, humedad = 95 - base % 25;
            grupo(xml, "temperatura", maxima, minima, d < 2);
            grupo(xml, "sens_termica", maxima + 1, minima - 2, d < 2);
            grupo(xml, "humedad_relativa", humedad, humedad - 40, d < 2);
            if (d < 5) {
                xml.append("<uv_max>").append(1 + base % 8).append("</uv_max>\n");
            }
            xml.append("</dia>\n");
        }
        return xml.append("</prediccion>\n</root>\n").toString();
    }

    /** maxima, minima and, on the first two days, a dato at 6, 12, 18 and 24 h between them. */
    private static void grupo(StringBuilder xml, String nombre, int maxima, int minima, boolean horas) {
        xml.append('<').append(nombre).append("><maxima>").append(maxima).append("</maxima><minima>")
                .append(minima).append("</minima>");
        if (horas) {
            int[] valores = {minima, maxima - 2, maxima, (maxima + minima) / 2};
            for (int h = 0; h < 4; h++) {
                xml.append("<dato hora=\"").append(6 * (h + 1)).append("\">").append(valores[h]).append("</dato>");
            }
        }
        xml.append("</").append(nombre).append(">\n");
    }
}
