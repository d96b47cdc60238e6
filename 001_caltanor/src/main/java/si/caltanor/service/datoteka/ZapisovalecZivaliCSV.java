/*
 * Saves a list of animals to one fixed file, one comma-separated line per animal built by its
 * toCSV, and reads them back. Each line becomes an animal by loading the class named in its first
 * field, then setting name, age and sex from the next three. A line that fails to parse is
 * reported and skipped, so the other animals are still returned.
 */
package si.caltanor.service.datoteka;

import java.util.ArrayList;
import java.util.List;

import si.caltanor.model.Zival;
import si.caltanor.service.IZapisovalecZivali;

/**
 * Razred za zapisovanje živali v datoteko
 *
 * Vsaka žival je shranjena v svoji vrstici, vrednosti so ločene z vejico (CSV).
 */
public class ZapisovalecZivaliCSV extends Zapisovalec implements IZapisovalecZivali {

    /**
     * Subclasses write their own format to this same file.
     */
    protected static final String datoteka = "zivali.txt";

    @Override
    public void shraniZivali(List<Zival> zivali){
        // The whole text is built first, so the file is rewritten once, and an empty list leaves
        // it empty.
        String podatki = "";
        for(Zival zival : zivali){
            podatki += zival.toCSV() + System.lineSeparator();
        }
        shraniDatoteko(podatki, datoteka);
    }

    @Override
    public List<Zival> preberiZivali(){
        List<Zival> zivali = new ArrayList<>();

        String podatki = preberiDatoteko(datoteka);
        // razbijem stringe na vrstice
        String[] zivalVVrstici = podatki.split(System.lineSeparator());

        for(String vrstica : zivalVVrstici){
            try {
                zivali.add(preberiIzVrstice(vrstica));
            }
            catch (Exception ex) {
                System.out.println("Napaka pri branju vrstice!");
            }
        }

        return zivali;
    }

    /**
     * Needs at least four fields, with a loadable class name that has a no-argument constructor.
     * Missing fields or non-numeric age or sex throw, and the caller catches this per line.
     */
    private static Zival preberiIzVrstice(String vrstica) throws Exception {
        String[] podatki = vrstica.split(",");

        Class razredZivali = Class.forName(podatki[0]);
        Zival zival = (Zival) razredZivali.newInstance();

        zival.setIme(podatki[1]);
        zival.setStarost(Integer.parseInt(podatki[2]));
        zival.setSpol(Integer.parseInt(podatki[3]));

        return zival;
    }

}
