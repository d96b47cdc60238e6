/*
 * Pins down the model behaviour that other code relies on. It covers the checked setters, value
 * equality and ordering of animals, and duplicate handling and average age in both enclosure
 * classes. It also covers the "first two ages over 10" filter and the sounds each animal prints.
 * Animals are built through Zivali.zival, so every value passes through the checked setters.
 */
package si.caltanor.model;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static si.caltanor.model.Zivali.zival;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

import si.caltanor.view.VnosPodatkov;

/**
 * Pravila modela, na katerih slonijo opravila.
 */
public class PravilaModelaTest {

    /**
     * A null or empty name becomes "DEFAULT" and a negative age becomes 0. An invalid sex throws
     * with a fixed message and leaves the previous sex in place.
     */
    @Test
    public void preverjeniSetterji() throws Exception {
        Pes pes = new Pes();
        pes.setIme(null);
        assertEquals("DEFAULT", pes.getIme());
        pes.setIme("");
        assertEquals("DEFAULT", pes.getIme());
        pes.setStarost(-3);
        assertEquals(Integer.valueOf(0), pes.getStarost());
        pes.setSpol(Zival.ZENSKI);
        try {
            pes.setSpol(2);
            // AssertionError is an Error rather than an Exception, so the catch below does not
            // swallow it when no exception was thrown.
            throw new AssertionError("spol 2 ni veljaven");
        } catch (Exception e) {
            assertEquals("To ni validen spol!", e.getMessage());
        }
        assertEquals(Zival.ZENSKI, pes.getSpol());
    }

    /**
     * Equality covers class, name, age and sex: the same values in a Macka, or a different sex,
     * are not equal. compareTo compares only age here: 3 against 5 is negative, and 3 against 3 is
     * zero, even for a different class and name.
     */
    @Test
    public void enakostInUrejanje() throws Exception {
        Pes pes = zival(new Pes(), "Rex", 3, Zival.MOSKI);
        assertTrue(pes.equals(zival(new Pes(), "Rex", 3, Zival.MOSKI)));
        assertEquals(pes.hashCode(), zival(new Pes(), "Rex", 3, Zival.MOSKI).hashCode());
        assertFalse(pes.equals(zival(new Macka(), "Rex", 3, Zival.MOSKI)));
        assertNotEquals(pes, zival(new Pes(), "Rex", 3, Zival.ZENSKI));
        // Starosti nad 127 niso vec skupni Integer objekti.
        Zival koi = zival(new Riba(), "Koi", 150, Zival.MOSKI);
        // Both assertion forms go through equals, so they fail if equals compares the Integer
        // objects by identity.
        assertTrue(koi.equals(zival(new Riba(), "Koi", 150, Zival.MOSKI)));
        assertEquals(koi, zival(new Riba(), "Koi", 150, Zival.MOSKI));
        assertTrue(pes.compareTo(zival(new Riba(), "Nemo", 5, Zival.MOSKI)) < 0);
        assertEquals(0, pes.compareTo(zival(new Macka(), "Mici", 3, Zival.ZENSKI)));
    }

    /**
     * Four animals are added, two of them equal, so three remain. The average age is (2 + 4 + 9) /
     * 3 = 5.0. An empty enclosure divides 0 by 0 as a float and gives NaN rather than throwing.
     */
    @Test
    public void ogradaSetObdrziEnakoZivalEnkratInJoRazvrsti() throws Exception {
        OgradaSet ograda = new OgradaSet();
        ograda.dodajZivali(Arrays.asList(zival(new Pes(), "Rex", 2, Zival.MOSKI), zival(new Pes(), "Rex", 2, Zival.MOSKI),
                zival(new Macka(), "Mici", 4, Zival.ZENSKI), zival(new Riba(), "Nemo", 9, Zival.MOSKI)));
        assertEquals(3, ograda.getZivali().size());
        OgradaSet ribnik = new OgradaSet();
        ribnik.dodajZivali(Arrays.asList(zival(new Riba(), "Koi", 150, Zival.MOSKI), zival(new Riba(), "Koi", 150, Zival.MOSKI)));
        assertEquals(1, ribnik.getZivali().size());
        assertEquals(1, ograda.getPsi().size());
        assertEquals(1, ograda.getMacke().size());
        assertEquals(1, ograda.getRibe().size());
        assertEquals(5.0f, ograda.vrniPovprecnoStarostZivaliVOgradi(), 0.0001f);
        assertTrue(new OgradaSet().vrniPovprecnoStarostZivaliVOgradi().isNaN());
    }

    /**
     * Ograda keeps the same no-duplicates rule one animal at a time. Its average is (2 + 9) / 2 =
     * 5.5.
     */
    @Test
    public void ogradaZavrnePonovitev() throws Exception {
        Ograda ograda = new Ograda();
        ograda.dodajZival(zival(new Pes(), "Rex", 2, Zival.MOSKI));
        ograda.dodajZival(zival(new Pes(), "Rex", 2, Zival.MOSKI));
        ograda.dodajZival(zival(new Riba(), "Nemo", 9, Zival.MOSKI));
        assertEquals(2, ograda.getZivali().size());
        assertEquals(1, ograda.getPsi().size());
        assertEquals(1, ograda.getRibe().size());
        assertEquals(5.5f, ograda.vrniPovprecnoStarostZivaliVOgradi(), 0.0001f);
        assertTrue(new Ograda().vrniPovprecnoStarostZivaliVOgradi().isNaN());
        Ograda ribnik = new Ograda();
        ribnik.dodajZival(zival(new Riba(), "Koi", 150, Zival.MOSKI));
        ribnik.dodajZival(zival(new Riba(), "Koi", 150, Zival.MOSKI));
        assertEquals(1, ribnik.getZivali().size());
    }

    /**
     * Only ages strictly above 10 count, in array order. In {5, 12, 10, 30, 40}, 10 is skipped and
     * 40 is never reached after 12 and 30. With a single match, the list has one element.
     */
    @Test
    public void prviDveStarostiNad10Let() {
        VnosPodatkov vnos = new VnosPodatkov();
        assertEquals(Arrays.asList(12, 30), vnos.najdiPrvi2StarostiNad10Let(new Integer[] {5, 12, 10, 30, 40}));
        assertEquals(Arrays.asList(11), vnos.najdiPrvi2StarostiNad10Let(new Integer[] {11, 3}));
    }

    /**
     * Each message is printed on its own line. The cat and the fish have no name set, and only the
     * dog's petting message uses the name.
     */
    @Test
    public void oglasiSeInPobozajMe() throws Exception {
        Pes pes = zival(new Pes(), "Rex", 2, Zival.MOSKI);
        Macka macka = new Macka();
        Riba riba = new Riba();
        PrintStream out = System.out;
        ByteArrayOutputStream izpis = new ByteArrayOutputStream();
        System.setOut(new PrintStream(izpis, true, UTF_8));
        try {
            pes.oglasiSe();
            pes.pobozajMe();
            macka.oglasiSe();
            macka.pobozajMe();
            riba.oglasiSe();
        } finally {
            System.setOut(out);
        }
        // The platform line separator is used because output ends lines with it, not always with
        // "\n".
        String n = System.lineSeparator();
        assertEquals("HOW HOW" + n + "Rex pomaha z repom." + n + "MJAW MJAW" + n + "PRR PRRR" + n + "COF COF" + n,
                izpis.toString(UTF_8));
    }
}
