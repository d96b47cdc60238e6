/*
 * Runs the HTTP server from Main.startServer once for the whole class on port 8080, and calls its
 * routes through a JAX-RS client. Dogs are created through POST zival/pes, then read by id from a
 * query parameter or a path segment, in JSON or XML, and deleted. A missing id must answer 204.
 * Enclosure 2 is changed directly through ZapisovalecHibernate and then read over HTTP, so the
 * tests share both the database and the server.
 */
package si.caltanor.service.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static si.caltanor.model.Zivali.zival;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import si.caltanor.Main;
import si.caltanor.model.Lokacija;
import si.caltanor.model.Macka;
import si.caltanor.model.OgradaSet;
import si.caltanor.model.Pes;
import si.caltanor.model.Riba;
import si.caltanor.model.Zival;
import si.caltanor.service.ZapisovalecHibernate;

/**
 * Poti streznika, zagnanega z Main.startServer(), nad MariaDB iz zivalski_vrt.sql.
 */
public class StreznikTest {

    /**
     * Shared by all tests; started in zazeni and stopped with shutdownNow after the last test.
     */
    private static HttpServer streznik;
    private static WebTarget cilj;

    @BeforeClass
    public static void zazeni() {
        streznik = Main.startServer();
        assertNotNull(streznik);
        cilj = ClientBuilder.newClient().target("http://127.0.0.1:8080");
    }

    @AfterClass
    public static void ustavi() {
        streznik.shutdownNow();
    }

    /**
     * Posts a JSON dog and requires status 200. It returns the saved dog as the server echoes it
     * back, including its new id.
     */
    private static Pes shraniPsa(String ime) {
        Response odgovor = cilj.path("zival/pes").request(MediaType.APPLICATION_JSON)
                .post(Entity.json("{\"ime\":\"" + ime + "\",\"starost\":3,\"spol\":0}"));
        assertEquals(200, odgovor.getStatus());
        return odgovor.readEntity(Pes.class);
    }

    @Test
    public void pozdrav() {
        assertEquals("Pozdrav", cilj.path("test").request().get(String.class));
    }

    @Test
    public void shranjenPesDobiNovId() {
        Pes pes = shraniPsa("Rex");
        assertNotNull(pes.getId());
        assertEquals("Rex", pes.getIme());
    }

    @Test
    public void pesPoIdVPoizvedbi() {
        Pes pes = shraniPsa("Luna");
        String json = cilj.path("zival/pes").queryParam("id", pes.getId()).request().get(String.class);
        assertTrue(json, json.contains("\"ime\":\"Luna\""));
        // An id with no row answers 204 No Content, not 404.
        assertEquals(204, cilj.path("zival/pes").queryParam("id", -1).request().get().getStatus());
    }

    @Test
    public void pesPoIdVPoti() {
        Pes pes = shraniPsa("Bobi");
        Response odgovor = cilj.path("zival/pes/" + pes.getId()).request().get();
        assertEquals(MediaType.APPLICATION_JSON_TYPE, odgovor.getMediaType());
        // The JSON must match exactly, including the field order id, ime, starost, spol.
        assertEquals("{\"id\":" + pes.getId() + ",\"ime\":\"Bobi\",\"starost\":3,\"spol\":0}",
                odgovor.readEntity(String.class));
        assertEquals(204, cilj.path("zival/pes/-1").request().get().getStatus());

        // Pes brez starosti in spola se prebere nazaj.
        Pes brez = cilj.path("zival/pes").request().post(Entity.json("{\"ime\":\"Brez\"}"), Pes.class);
        // Fields that were never set come back as explicit nulls.
        assertEquals("{\"id\":" + brez.getId() + ",\"ime\":\"Brez\",\"starost\":null,\"spol\":null}",
                cilj.path("zival/pes/" + brez.getId()).request().get(String.class));
    }

    @Test
    public void pesPoIdVPotiKotXml() {
        Pes pes = shraniPsa("Reks");
        String xml = cilj.path("zival/pes/" + pes.getId()).request(MediaType.APPLICATION_XML).get(String.class);
        // In XML the dog's root element is pes, and id comes before ime.
        assertTrue(xml, xml.contains("<pes><id>" + pes.getId() + "</id><ime>Reks</ime>"));
    }

    @Test
    public void izbrisPsa() {
        Pes pes = shraniPsa("Piki");
        // After a delete, a read of the same id must fall back to 204.
        assertEquals("Izbrisano", cilj.path("zival/pes").queryParam("id", pes.getId()).request().delete(String.class));
        assertEquals(204, cilj.path("zival/pes").queryParam("id", pes.getId()).request().get().getStatus());
    }

    /**
     * Adds one animal of each kind to enclosure 2 and gives it a location if it has none. The
     * location is tied to enclosure 2 through setOgradaId(2). Everything is saved in one shrani
     * call, and the XML check relies on that save setting the id on this same Pes instance.
     */
    @Test
    public void ogradaZZivalmiInLokacijo() throws Exception {
        ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
        OgradaSet ograda = hibernate.preberi(OgradaSet.class, 2);
        String oznaka = " " + System.currentTimeMillis();
        Pes pes = zival(new Pes(), "Ogradni pes" + oznaka, 5, Zival.MOSKI);
        ograda.dodajZival(pes);
        ograda.dodajZival(zival(new Macka(), "Ogradna macka" + oznaka, 2, Zival.ZENSKI));
        ograda.dodajZival(zival(new Riba(), "Ogradna riba" + oznaka, 1, Zival.ZENSKI));
        if (ograda.getLokacija() == null) {
            Lokacija lokacija = new Lokacija();
            lokacija.setCity("Ljubljana");
            lokacija.setOgradaId(2);
            ograda.setLokacija(lokacija);
        }
        hibernate.shrani(ograda);

        Response odgovor = cilj.path("ograda/2").request().get();
        // Without an Accept header, the enclosure route answers in XML.
        assertEquals(MediaType.APPLICATION_XML_TYPE, odgovor.getMediaType());
        String xml = odgovor.readEntity(String.class);
        assertTrue(xml, xml.contains("<psi><id>" + pes.getId() + "</id><ime>Ogradni pes" + oznaka + "</ime>"));
        assertTrue(xml, xml.contains("<ime>Ogradna macka" + oznaka));
        assertTrue(xml, xml.contains("<ime>Ogradna riba" + oznaka));
        assertTrue(xml, xml.contains("<lokacija>"));
    }

    @Test
    public void ogradaKotJson() {
        // Asked for JSON, the route serialises the three animal lists and the location. Enclosure
        // 2 must have a location in the database for the last assertion to hold.
        String json = cilj.path("ograda/2").request(MediaType.APPLICATION_JSON).get(String.class);
        assertTrue(json, json.startsWith("{\"id\":2,"));
        assertTrue(json, json.contains("\"psi\":[") && json.contains("\"macke\":[") && json.contains("\"ribe\":["));
        assertTrue(json, json.contains("\"lokacija\":"));
    }
}
