/*
 * Saves Zival objects to zivali.txt, one CSV line each, and reads them back. shraniZivali joins
 * the toCSV lines and lets shraniDatoteko overwrite the file. preberiZivali gets the whole file as
 * one string from preberiDatoteko, splits it into lines and rebuilds each animal with
 * preberiIzVrstice. Errors are printed, not thrown, so a failed read gives fewer animals rather
 * than an exception.
 */
package si.caltanor.service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import si.caltanor.model.Zival;

public class ZapisovalecZivali {

    protected static final String datoteka = "zivali.txt";

    public void shraniZivali(List<Zival> zivali){
        String podatki = "";
        for(Zival zival : zivali){
            // Every animal ends with the platform line separator, so an empty list writes an empty
            // file.
            podatki += zival.toCSV()+System.lineSeparator();
        }
        shraniDatoteko(podatki, ZapisovalecZivali.datoteka);

    }

    public List<Zival> preberiZivali(){
        List<Zival> zivali = new ArrayList<Zival>();
        String podatki = preberiDatoteko(ZapisovalecZivali.datoteka);
        // String.split drops trailing empty strings, so the separator after the last line adds no
        // empty entry.
        String[] zivalVVrstici = podatki.split(System.lineSeparator());

        for(String vrstica : zivalVVrstici){
            try{
                // A line that fails to parse is skipped with a message; if the file cannot be
                // opened, the empty string splits into one empty line, Class.forName fails on it,
                // and the list comes back empty.
                zivali.add(preberiIzVrstice(vrstica));
            } catch (Exception e) {
                System.out.println("Napaka pri branju vrstice!");
            }
        }
        return zivali;
    }

    // vrstica je v obliki, ki jo vrne Zival.toCSV()
    private static Zival preberiIzVrstice(String vrstica) throws Exception{
        // Fields are class name, name, age and sex in that order; fewer than four fields throws on
        // indexing, and the caller skips the line.
        String[] podatki = vrstica.split(",");
        // The first field must be a fully qualified class name, and newInstance needs a reachable
        // no-argument constructor.
        Class razredZivali = Class.forName(podatki[0]);
        Zival zival = (Zival) razredZivali.newInstance();
        zival.setIme(podatki[1]);
        zival.setStarost(Integer.parseInt(podatki[2]));
        zival.setSpol(Integer.parseInt(podatki[3]));
        return zival;
    }

    private static String preberiDatoteko(String datoteka)
    {
        String podatki = "";
        try (BufferedReader reader = new BufferedReader(new FileReader(datoteka)))
        {
            StringBuilder stringBuilder = new StringBuilder();
            String vrstica = reader.readLine();

            while (vrstica != null)
            {
                stringBuilder.append(vrstica);
                stringBuilder.append(System.lineSeparator());
                vrstica = reader.readLine();
            }
            podatki = stringBuilder.toString();
        }
        catch (IOException e)
        {
            System.out.println("Napaka pri pisanju datoteke " + datoteka);
        }

        return podatki;
    }
    private static void shraniDatoteko(String podatki, String datoteka){
        // FileWriter without append truncates the file; try-with-resources closes and flushes the
        // writer even if write throws.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(datoteka)))
        {
            writer.write(podatki);
        }
        catch (IOException e)
        {
            System.out.println("Napaka pri pisanju datoteke " + datoteka);
        }

    }

    private static void shraniDatotekoLong(String podatki, String datoteka) {
        // Stays null if the FileWriter cannot open, so the finally block closes only a writer that
        // exists.
        BufferedWriter writer = null;
        try {

            writer = new BufferedWriter(new FileWriter(datoteka));
            writer.write(podatki);
        }
        catch (IOException e)
        {
            System.out.println("Napaka pri pisanju datoteke " + datoteka);
        }

        finally {
            try {
                if (writer != null){
                    writer.close();
                }
            }
            catch (IOException e){
                System.out.println("Napaka pri zapiranju datoteke " + datoteka);
            }
        }
    }
}
