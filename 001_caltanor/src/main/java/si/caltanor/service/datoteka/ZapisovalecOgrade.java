package si.caltanor.service.datoteka;

import com.fasterxml.jackson.databind.ObjectMapper;

import si.caltanor.model.Ograda;

@Deprecated
public class ZapisovalecOgrade extends Zapisovalec {

    /**
     * Fixed file name shared by all instances, resolved against the working directory.
     */
    private static final String datoteka = "ograda.json";

    /**
     * Metoda za shranjevanje v json datoteko
     *
     * @param ograda
     */
    public void shraniOgrado(Ograda ograda) {
        String podatki = "";

        ObjectMapper mapper = new ObjectMapper();
        try {
            // If serialisation fails, the file is left as it was.
            podatki = mapper.writeValueAsString(ograda);
        } catch (Exception ex) {
            System.out.println("Napaka pri zapisovanju json");
            return;
        }

        shraniDatoteko(podatki, datoteka);
    }


    /**
     * Metoda za branje iz json datoteke
     *
     * @return - branje ograde
     */
    public Ograda preberiOgrado() {
        // Returned as is when the file is missing or cannot be parsed, so callers get an empty
        // Ograda rather than null.
        Ograda ograda = new Ograda();

        String podatki = preberiDatoteko(datoteka);

        ObjectMapper mapper = new ObjectMapper();
        try {
            ograda = mapper.readValue(podatki, Ograda.class);
        } catch (Exception ex) {
            System.out.println("Napaka pri prebiranju podatkov iz json");
        }

        return ograda;
    }

}
