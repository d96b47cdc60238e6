/*
 * Stand-in for the IP location service that IpApiJersey asks (GET /xml), which no machine here
 * can reach. It is not the real service: it looks the calling address up in the small table
 * stubs/naslovi.txt (address;country;city;lat;lon) and answers with an XML "query" document
 * (status, country, city, lat, lon, query). An address the table doesn't hold gets status fail
 * with a message, as the service does for a reserved address.
 *
 * Run from the project's root:  java stubs/IpApiStub.java 8089
 * and point the program at it:  -Dipapi.naslov=http://127.0.0.1:8089/xml
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpApiStub {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Map<String, String[]> naslovi = new HashMap<>();
        List<String> vrstice = Files.readAllLines(Path.of("stubs", "naslovi.txt"), StandardCharsets.UTF_8);
        for (String vrstica : vrstice) {
            String[] polja = vrstica.split(";");
            if (polja.length == 5 && !vrstica.startsWith("#")) {
                naslovi.put(polja[0].trim(), polja);
            }
        }

        HttpServer streznik = HttpServer.create(new InetSocketAddress(port), 0);
        streznik.createContext("/xml", izmenjava -> odgovori(izmenjava, naslovi));
        streznik.start();
        System.out.println("IpApiStub posluša na vratih " + port);
    }

    private static void odgovori(HttpExchange izmenjava, Map<String, String[]> naslovi) throws IOException {
        String naslov = izmenjava.getRemoteAddress().getAddress().getHostAddress();
        String[] polja = naslovi.get(naslov);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<query>\n");
        if (polja == null) {
            element(xml, "status", "fail");
            element(xml, "message", "reserved range");
        } else {
            element(xml, "status", "success");
            element(xml, "country", polja[1].trim());
            element(xml, "city", polja[2].trim());
            element(xml, "lat", polja[3].trim());
            element(xml, "lon", polja[4].trim());
        }
        element(xml, "query", naslov);
        xml.append("</query>\n");

        byte[] telo = xml.toString().getBytes(StandardCharsets.UTF_8);
        izmenjava.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        izmenjava.sendResponseHeaders(200, telo.length);
        try (OutputStream izhod = izmenjava.getResponseBody()) {
            izhod.write(telo);
        }
    }

    private static void element(StringBuilder xml, String ime, String vrednost) {
        String besedilo = vrednost.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append("  <").append(ime).append('>').append(besedilo).append("</").append(ime).append(">\n");
    }
}
