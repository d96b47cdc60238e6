/*
 * Runs the console entry flow end to end, with scripted stdin, captured stdout and a real local
 * database. The flow adds animals to enclosure 2 and attaches the location that an HTTP server on
 * the ipapi.naslov address returns. In the first test that server is stubs/IpApiStub.java, run as
 * a child process. The second test points the address at a port where nothing listens and checks
 * that the animals are still saved without a location. Each run appends a timestamp to animal
 * names, so assertions find this run's rows among those left by earlier runs.
 */
package si.caltanor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import si.caltanor.model.OgradaSet;
import si.caltanor.model.Zival;
import si.caltanor.service.ZapisovalecHibernate;

/**
 * Main z argumentom "vnos": vnos zivali v ogrado 2 in lokacija iz IpApiStub (stubs/).
 */
public class RocniVnosTest {

    /**
     * A millisecond timestamp, so names such as "Mici" plus this value are unique across runs that
     * share the same database.
     */
    private final String oznaka = String.valueOf(System.currentTimeMillis());

    /**
     * Removes enclosure 2's location before each test. The first test can then see the location
     * this run fetched, and the second can assert that none exists.
     */
    @Before
    public void izbrisiLokacijoOgrade2() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1/zivalski_vrt?user=root");
             PreparedStatement stmt = conn.prepareStatement("DELETE FROM lokacija WHERE ograda_id = ?")) {
            stmt.setInt(1, 2);
            stmt.executeUpdate();
        }
    }

    /**
     * Clears the address override, so later tests that call Main fall back to the default service
     * address.
     */
    @After
    public void pocisti() {
        System.clearProperty("ipapi.naslov");
    }

    /**
     * Runs Main with argument "vnos", which starts the interactive entry mode.
     */
    private static String vnos(String vrstice) throws Exception {
        return vnos(vrstice, () -> {
            Main.main(new String[] {"vnos"});
            return null;
        });
    }

    /**
     * Swaps System.in and System.out around the call and restores both in finally, even when the
     * call throws. The captured text is returned only when the call succeeds.
     */
    private static String vnos(String vrstice, Callable<Object> zagon) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream izpis = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(vrstice.getBytes(UTF_8)));
        System.setOut(new PrintStream(izpis, true, UTF_8));
        try {
            zagon.call();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return izpis.toString(UTF_8);
    }

    /**
     * Counts literal occurrences of iskano. The limit of -1 keeps trailing empty parts, so a match
     * at the very end still counts. For example, "a,b," split on "," gives three parts, which is
     * two matches.
     */
    private static int steviloPojavitev(String besedilo, String iskano) {
        return besedilo.split(java.util.regex.Pattern.quote(iskano), -1).length - 1;
    }

    private static boolean vsebuje(Set<? extends Zival> zivali, String ime) {
        return zivali.stream().anyMatch(zival -> zival.getIme().equals(ime));
    }

    @Test
    public void vnosZLokacijoIzNadomestka() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // Starts the server with Java's single-file source launcher, on port 8089, with stderr
        // merged into stdout.
        Process nadomestek = new ProcessBuilder(java, "stubs/IpApiStub.java", "8089").redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its first line, which it does after it starts
            // listening, so the entry flow does not call the server before it is up.
            new BufferedReader(new InputStreamReader(nadomestek.getInputStream(), UTF_8)).readLine();
            System.setProperty("ipapi.naslov", "http://127.0.0.1:8089/xml");

            // "abc" is an invalid age and "X" an invalid sex, so each question is asked twice.
            // "maybe" is not a yes/no answer, so it gets one error message and the add-animal
            // question comes again. That question appears four times: once at the start, after
            // Mici, after "maybe", and after Nemo. Z is stored as sex 1 and M as sex 0.
            String izpis = vnos("da\nMici" + oznaka + "\nabc\n4\nX\nZ\nmacka\nmaybe\nda\nNemo" + oznaka
                    + "\n1\nM\nriba\nne\n");

            assertEquals(izpis, 2, steviloPojavitev(izpis, "Vpišite starost živali Mici" + oznaka));
            assertEquals(izpis, 2, steviloPojavitev(izpis, "Vpisite spol Mici" + oznaka));
            assertEquals(izpis, 1, steviloPojavitev(izpis, "To ni pravilen odgovor!"));
            assertEquals(izpis, 4, steviloPojavitev(izpis, "Ali zelite dodati zival?"));
            assertTrue(izpis, izpis.contains("MACKA Mici" + oznaka + " starost : 4 spol : 1"));
            assertTrue(izpis, izpis.contains("RIBA Nemo" + oznaka + " starost : 1 spol : 0"));
            assertTrue(izpis, izpis.matches("(?s).*V ogradi je \\d+ zivali\\..*"));

            OgradaSet ograda = new ZapisovalecHibernate().preberi(OgradaSet.class, 2);
            assertTrue(vsebuje(ograda.getMacke(), "Mici" + oznaka));
            assertTrue(vsebuje(ograda.getRibe(), "Nemo" + oznaka));
            // The location fields come from the server's answer. The query field holds the
            // caller's address as the server saw it, here 127.0.0.1.
            assertEquals("success", ograda.getLokacija().getStatus());
            assertEquals("Ljubljana", ograda.getLokacija().getCity());
            assertEquals("127.0.0.1", ograda.getLokacija().getQuery());
        } finally {
            // Stops the server even when an assertion fails, which frees port 8089 for the next
            // run.
            nadomestek.destroy();
        }
    }

    @Test
    public void vnosBrezNadomestkaShraniZivaliBrezLokacije() throws Exception {
        // Nothing listens on port 1, so the location lookup fails. Both entries must still store
        // their fish.
        System.setProperty("ipapi.naslov", "http://127.0.0.1:1/xml");

        vnos("da\nBrez" + oznaka + "\n2\nM\nriba\nne\n");
        // Enako skozi Main v privzetem paketu.
        vnos("da\nTudi" + oznaka + "\n3\nZ\nriba\nne\n",
                () -> Class.forName("Main").getMethod("rocniVnos").invoke(null));

        OgradaSet ograda = new ZapisovalecHibernate().preberi(OgradaSet.class, 2);
        assertTrue(vsebuje(ograda.getRibe(), "Brez" + oznaka));
        assertTrue(vsebuje(ograda.getRibe(), "Tudi" + oznaka));
        assertNull(ograda.getLokacija());
    }
}
