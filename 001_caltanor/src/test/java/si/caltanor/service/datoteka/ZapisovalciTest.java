/*
 * Round-trips animals and enclosures through every file writer and through the MySQL writer, and
 * checks how each one handles bad input. The two CSV writers share the same test body and a fixed
 * zivali.txt in the working directory. The XML and generic JSON writers use paths in a temporary
 * folder. The database test connects to a local zivalski_vrt database and tags its names with a
 * timestamp.
 */
package si.caltanor.service.datoteka;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static si.caltanor.model.Zivali.zival;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import si.caltanor.model.Macka;
import si.caltanor.model.Ograda;
import si.caltanor.model.OgradaSet;
import si.caltanor.model.Pes;
import si.caltanor.model.Riba;
import si.caltanor.model.Zival;
import si.caltanor.service.ZapisovalecMySql;
import si.caltanor.service.ZapisovalecZivali;

/**
 * Zapis in branje skozi vsak zapisovalec datotek in ZapisovalecMySql.
 */
public class ZapisovalciTest {

    /**
     * A fresh directory per test, deleted afterwards, for the writers that accept a path.
     */
    @Rule
    public TemporaryFolder mapa = new TemporaryFolder();

    /**
     * Returns new instances on every call, so later comparisons test equals and not object
     * identity.
     */
    private static List<Zival> pesInMacka() throws Exception {
        return Arrays.asList(zival(new Pes(), "Rex", 3, Zival.MOSKI), zival(new Macka(), "Mici", 4, Zival.ZENSKI));
    }

    private static OgradaSet ogradaZZivalmi() throws Exception {
        OgradaSet ograda = new OgradaSet();
        ograda.setIme("Savana");
        ograda.dodajZivali(pesInMacka());
        ograda.dodajZival(zival(new Riba(), "Nemo", 1, Zival.MOSKI));
        return ograda;
    }

    /**
     * Checks the enclosure name and that each animal list holds an equal animal. The dog list must
     * hold exactly one.
     */
    private static void preveriOgrado(OgradaSet ograda) throws Exception {
        assertEquals("Savana", ograda.getIme());
        assertEquals(1, ograda.getPsi().size());
        assertTrue(ograda.getPsi().contains(pesInMacka().get(0)));
        assertTrue(ograda.getMacke().contains(pesInMacka().get(1)));
        assertTrue(ograda.getRibe().contains(zival(new Riba(), "Nemo", 1, Zival.MOSKI)));
    }

    @After
    public void pocisti() {
        // The CSV, JSON and enclosure writers use fixed file names in the working directory.
        // Deleting them keeps one test's file from feeding another.
        new File("zivali.txt").delete();
        new File("ograda.json").delete();
    }

    /**
     * Saves two animals and checks the line format class,name,age,sex. It then inserts a dog with
     * sex 7 as the second line. Reading must skip that line and return exactly the two saved
     * animals, in order and with their classes.
     */
    private void csvZSlaboVrstico(Consumer<List<Zival>> shrani, Supplier<List<Zival>> preberi) throws Exception {
        shrani.accept(pesInMacka());
        Path datoteka = Path.of("zivali.txt");
        List<String> vrstice = new ArrayList<>(Files.readAllLines(datoteka, UTF_8));
        assertEquals("si.caltanor.model.Pes,Rex,3,0", vrstice.get(0));
        vrstice.add(1, "si.caltanor.model.Pes,Slab,3,7");
        Files.write(datoteka, vrstice, UTF_8);

        List<Zival> prebrane = preberi.get();
        assertEquals(pesInMacka(), prebrane);
        assertTrue(prebrane.get(1) instanceof Macka);
    }

    @Test
    public void zapisovalecZivaliCsvPreskociSlaboVrstico() throws Exception {
        ZapisovalecZivali zapisovalec = new ZapisovalecZivali();
        csvZSlaboVrstico(zapisovalec::shraniZivali, zapisovalec::preberiZivali);
    }

    @Test
    public void zapisovalecZivaliCSVPreskociSlaboVrstico() throws Exception {
        ZapisovalecZivaliCSV zapisovalec = new ZapisovalecZivaliCSV();
        csvZSlaboVrstico(zapisovalec::shraniZivali, zapisovalec::preberiZivali);
    }

    @Test
    public void jsonZivaliSePreberejoKotIsteVrste() throws Exception {
        ZapisovalecZivaliJson zapisovalec = new ZapisovalecZivaliJson();
        zapisovalec.shraniZivali(pesInMacka());

        List<Zival> prebrane = zapisovalec.preberiZivali();
        assertEquals(pesInMacka(), prebrane);
        assertTrue(prebrane.get(0) instanceof Pes);
        assertTrue(prebrane.get(1) instanceof Macka);
    }

    /**
     * The write of a plain Object goes to the same path. The following read shows that the earlier
     * enclosure is still intact.
     */
    @Test
    public void xmlOgradaNazajInDoctypeNiPrebran() throws Exception {
        String pot = mapa.getRoot() + "/ograda.xml";
        ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<>(OgradaSet.class, pot);
        xml.shrani(ogradaZZivalmi());
        preveriOgrado(xml.preberi());
        // Neuspel zapis pusti datoteko, kot je bila.
        new ZapisovalecXML<>(Object.class, pot).shrani(new Object());
        preveriOgrado(xml.preberi());

        String vsebina = new String(Files.readAllBytes(Path.of(pot)), UTF_8);
        // Inserts a DOCTYPE right after the XML declaration, which ends at the first "?>". The
        // reader must then return null instead of parsing the document.
        Files.write(Path.of(pot), vsebina.replaceFirst("\\?>", "?><!DOCTYPE ograda>").getBytes(UTF_8));
        assertNull(xml.preberi());
    }

    @Test
    public void cesarkoliInCesarkoli2OgradaNazaj() throws Exception {
        String pot = mapa.getRoot() + "/ograda.json";
        ZapisovalecCesarkoli cesarkoli = new ZapisovalecCesarkoli(pot);
        cesarkoli.shrani(ogradaZZivalmi());
        preveriOgrado(cesarkoli.preberi(OgradaSet.class));
        // After this save, the file must still read back as the enclosure saved earlier.
        cesarkoli.shrani(new Object());
        preveriOgrado(cesarkoli.preberi(OgradaSet.class));

        ZapisovalecCesarkoli2<OgradaSet> cesarkoli2 = new ZapisovalecCesarkoli2<>(OgradaSet.class, pot);
        cesarkoli2.shrani(ogradaZZivalmi());
        preveriOgrado(cesarkoli2.preberi());
        new ZapisovalecCesarkoli2<>(Object.class, pot).shrani(new Object());
        preveriOgrado(cesarkoli2.preberi());
    }

    /**
     * For a missing file, both writers return a new, empty OgradaSet rather than null.
     */
    @Test
    public void cesarkoliBrezDatotekeVrneNovoPrazno() {
        String pot = mapa.getRoot() + "/ni.json";
        OgradaSet ograda = new ZapisovalecCesarkoli(pot).preberi(OgradaSet.class);
        assertNotNull(ograda);
        assertTrue(ograda.getZivali().isEmpty());
        OgradaSet ograda2 = new ZapisovalecCesarkoli2<>(OgradaSet.class, pot).preberi();
        assertNotNull(ograda2);
        assertTrue(ograda2.getZivali().isEmpty());
    }

    /**
     * The opening date must also survive the round trip, not only the animals.
     */
    @Test
    public void zapisovalecOgradeOgradaNazaj() throws Exception {
        Ograda ograda = new Ograda();
        ograda.dodajZivali(pesInMacka());
        new ZapisovalecOgrade().shraniOgrado(ograda);

        Ograda prebrana = new ZapisovalecOgrade().preberiOgrado();
        assertEquals(pesInMacka(), prebrana.getZivali());
        assertEquals(ograda.getDatumOdprtja(), prebrana.getDatumOdprtja());
    }

    /**
     * The timestamp suffix makes the names unique in the shared zival table, so the id lookup by
     * name finds this run's fish.
     */
    @Test
    public void mySqlZivaliVTabeliZival() throws Exception {
        String oznaka = " " + System.currentTimeMillis();
        Pes pes = zival(new Pes(), "Rex" + oznaka, 3, Zival.MOSKI);
        Riba riba = zival(new Riba(), "Nemo" + oznaka, 1, Zival.ZENSKI);
        ZapisovalecMySql mySql = new ZapisovalecMySql();
        mySql.shrani(Arrays.asList(pes, riba));

        Collection<Zival> vse = mySql.preberiVseZivali();
        assertTrue(vse.contains(pes));
        assertTrue(vse.contains(riba));

        int id;
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1/zivalski_vrt?user=root");
             PreparedStatement stmt = conn.prepareStatement("SELECT id FROM zival WHERE ime = ?")) {
            stmt.setString(1, riba.getIme());
            ResultSet rezultat = stmt.executeQuery();
            rezultat.next();
            id = rezultat.getInt("id");
        }
        // The result is copied into an ArrayList, so it can be compared with a List by element
        // order.
        assertEquals(Arrays.asList(riba), new ArrayList<>(mySql.preberiZival(id)));

        // Riba brez spola ni shranjena in klicatelj to izve.
        Riba brezSpola = new Riba();
        brezSpola.setIme("Brez spola" + oznaka);
        brezSpola.setStarost(2);
        // Saving a fish with no sex must throw, not fail silently.
        assertThrows(RuntimeException.class, () -> mySql.shrani(brezSpola));
    }
}
