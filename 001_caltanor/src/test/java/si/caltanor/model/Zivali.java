package si.caltanor.model;

/**
 * Pomoc testom: zival z imenom, starostjo in spolom, nastavljenimi skozi preverjene setterje.
 */
public class Zivali {

    public static <T extends Zival> T zival(T zival, String ime, int starost, int spol) throws Exception {
        zival.setIme(ime);
        zival.setStarost(starost);
        zival.setSpol(spol);
        return zival;
    }
}
