package si.caltanor.service.datoteka;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Razred za zapisovanje in branje iz json datoteke
 *
 */
public class ZapisovalecCesarkoli2<T> extends Zapisovalec {

    /**
     * Fixed per instance, so preberi needs no argument and always reads as this type.
     */
    private Class<T> razred;
    protected String datoteka = "datoteka.json";

    public ZapisovalecCesarkoli2(Class<T> razred) {
        this.razred = razred;
    }

    public ZapisovalecCesarkoli2(Class<T> razred, String datoteka) {
        this.datoteka = datoteka;
        this.razred = razred;
    }

    /**
     * Metoda za shranjevanje v json datoteko
     *
     * @param objekt
     */
    public void shrani(T objekt) {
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
    public T preberi() {
        T objekt = null;

        try {
            // Used only as the fallback when parsing fails, so razred needs a no-argument
            // constructor. Otherwise the fallback is null.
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
