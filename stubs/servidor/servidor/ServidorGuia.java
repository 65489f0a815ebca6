// Replacement for the guide server, which can't be had here: serves ObtenerVersion.php and
// ObtenerDatos.php on 127.0.0.1:80, computing both answers from a data file (cambios.txt beside it).
// The tests point guia-servidor.example at it through stubs/servidor/hosts.
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ServidorGuia {
    public static final Path DATOS = Paths.get("stubs/servidor/servidor/cambios.txt");

    /** Each change as {version, "Cabecera" or "Item", the record that ObtenerDatos reads}. */
    private final List<String[]> cambios = new ArrayList<>();
    private final HttpServer server;

    public ServidorGuia(Path datos) throws IOException {
        for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
            if (!linea.isBlank() && !linea.startsWith("#")) {
                cambios.add(linea.split(";", 3));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/datos/ObtenerVersion.php", ex -> Responder(ex, String.valueOf(Version())));
        server.createContext("/datos/ObtenerDatos.php", ex -> Responder(ex, Datos(VersionLocal(ex))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The newest version in the data; the local database's first guide is version 1. */
    private int Version() {
        int version = 1;
        for (String[] cambio : cambios) {
            version = Math.max(version, Integer.parseInt(cambio[0]));
        }
        return version;
    }

    private static int VersionLocal(HttpExchange ex) {
        String query = ex.getRequestURI().getQuery();
        return Integer.parseInt(query.replaceAll(".*versionLocal=(-?\\d+).*", "$1"));
    }

    /** The changes newer than versionLocal: first the categories, then the items, one a record. */
    private String Datos(int versionLocal) {
        StringBuilder cabeceras = new StringBuilder("<html><body>Cabecera");
        StringBuilder items = new StringBuilder("<br>Items");
        for (String[] cambio : cambios) {
            if (Integer.parseInt(cambio[0]) > versionLocal) {
                (cambio[1].equals("Cabecera") ? cabeceras : items).append("<br>").append(cambio[2]);
            }
        }
        return cabeceras.append(items).append("</body></html>").toString();
    }

    private static void Responder(HttpExchange ex, String cuerpo) throws IOException {
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server alone, on the given data file or cambios.txt; run from the project's root. */
    public static void main(String[] args) throws IOException {
        new ServidorGuia(args.length > 0 ? Paths.get(args[0]) : DATOS);
        System.out.println("Servidor de la guia en http://127.0.0.1:80/datos/");
    }
}
