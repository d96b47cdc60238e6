package si.caltanor.service.datoteka;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

import si.caltanor.model.Zival;

/**
 * Razred za zapisovanje živali v json datoteko
 */
public class ZapisovalecZivaliJson extends ZapisovalecZivaliCSV {

    /**
     * Vsaka zival v datoteki nosi ime svojega razreda, da se prebere kot ista vrsta. Velja le za
     * ta zapisovalec, JSON REST poti ostane enak.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    private interface ZivalZRazredom {
    }

    /**
     * Metoda za shranjevanje v json datoteko
     *
     * @param zivali
     */
    @Override
    public void shraniZivali(List<Zival> zivali) {
        String podatki = "";

        ObjectMapper mapper = new ObjectMapper().addMixIn(Zival.class, ZivalZRazredom.class);
        try {
            // If serialisation fails, the file is left as it was.
            podatki = mapper.writerFor(new TypeReference<List<Zival>>() {}).writeValueAsString(zivali);
        } catch (Exception ex) {
            System.out.println("Napaka pri zapisovanju json");
            return;
        }

        // Writes to the same file as ZapisovalecZivaliCSV, so saving in one format replaces data
        // saved in the other.
        shraniDatoteko(podatki, datoteka);
    }


    /**
     * Metoda za branje iz json datoteke
     *
     * @return - branje vseh živali
     */
    @Override
    public List<Zival> preberiZivali() {
        List<Zival> zivali = new ArrayList<>();

        String podatki = preberiDatoteko(datoteka);

        ObjectMapper mapper = new ObjectMapper().addMixIn(Zival.class, ZivalZRazredom.class);
        try {
            // On a parse error, including an empty or CSV-formatted file, the empty list created
            // above is returned.
            zivali = mapper.readValue(podatki, new TypeReference<List<Zival>>() {});
        } catch (Exception ex) {
            System.out.println("Napaka pri prebiranju podatkov iz json");
        }

        return zivali;
    }

}
