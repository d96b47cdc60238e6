package si.caltanor.service.datoteka;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Razred skupnih lastnosti za zapisovanje v datoteke
 */
public class Zapisovalec {

    /**
     * Metoda za branje iz datoteke
     *
     * @param datoteka - pot do datoteke
     *
     * @return prebrani tekst
     */
    protected static String preberiDatoteko(String datoteka) {
        // Stays empty when the file cannot be read, so callers then parse an empty string.
        String podatki = "";

        try (BufferedReader reader = new BufferedReader(new FileReader(datoteka))) {
            StringBuilder stringBuilder = new StringBuilder();

            String vrstica = reader.readLine();
            while (vrstica != null) {
                stringBuilder.append(vrstica);
                // Every line, including the last, ends with the platform line separator, whatever
                // separator the file used.
                stringBuilder.append(System.lineSeparator());
                vrstica = reader.readLine();
            }
            podatki = stringBuilder.toString();
        }

        catch (IOException e) {
            System.out.println("Napaka pri pisanju datoteke " + datoteka);
        }

        return podatki;
    }

    /**
     * Metoda za shranjevanje v datoteko
     *
     * @param podatki - tekst
     * @param datoteka - pot do datoteke
     */
    protected static void shraniDatoteko(String podatki, String datoteka) {

        // FileWriter replaces any existing content of the file.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(datoteka))) {
            writer.write(podatki);
        } catch (IOException e) {
            System.out.println("Napaka pri pisanju datoteke " + datoteka);
        }
    }
}
