package si.caltanor.service.datoteka;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Razred za zapisovanje in branje iz json datoteke
 *
 */
@Deprecated
public class ZapisovalecCesarkoli extends Zapisovalec {

    /**
     * Relative path, resolved against the working directory of the process.
     */
    protected String datoteka = "datoteka.json";

    public ZapisovalecCesarkoli() {
    }

    public ZapisovalecCesarkoli(String datoteka) {
        this.datoteka = datoteka;
    }

    /**
     * Metoda za shranjevanje v json datoteko
     *
     * @param objekt
     */
    public <T> void shrani(T objekt) {
        String podatki = "";

        ObjectMapper mapper = new ObjectMapper();
        try {
            // If serialisation fails, the file is left as it was.
            podatki = mapper.writeValueAsString(objekt);
        } catch (Exception ex) {
            System.out.println("Napaka pri zapisovanju json");
            return;
        }

        shraniDatoteko(podatki, datoteka);
    }


    /**
     * Metoda za branje iz json datoteke
     *
     * @return - prebrani objekt
     */
    public <T> T preberi(Class<T> razred) {
        T objekt = null;

        try {
            // This instance is returned only when reading or parsing fails. Otherwise it is
            // replaced, so razred needs a no-argument constructor for this fallback.
            objekt = razred.newInstance();
        } catch (Exception e) {
            System.out.println("Napaka pri kreaciji instance razreda " + razred);
        }

        String podatki = preberiDatoteko(datoteka);

        ObjectMapper mapper = new ObjectMapper();
        try {
            // A missing or empty file ends up here as a parse error.
            objekt = mapper.readValue(podatki, razred);
        } catch (Exception ex) {
            System.out.println("Napaka pri prebiranju podatkov iz json");
        }

        return objekt;
    }

}
