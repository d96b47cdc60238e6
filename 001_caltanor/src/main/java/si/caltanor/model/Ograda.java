/*
 * Holds animals in memory as one combined list plus one list per species, and reports the count
 * and the average age. dodajZival and the per-species setters keep the two views in step, while
 * setZivali replaces only the combined list. Unlike OgradaSet it has no entity mapping, and
 * duplicates are found by scanning rather than by hashing.
 */
package si.caltanor.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

@Deprecated
public class Ograda {

    /**
     * Combined list over all species. getZivali returns it directly, so callers change this same
     * list.
     */
    private ArrayList<Zival> zivali = new ArrayList<>();

    private List<Pes> psi = new ArrayList<>();
    private List<Macka> macke = new ArrayList<>();
    private List<Riba> ribe = new ArrayList<>();

    /**
     * Holds the construction time unless setDatumOdprtja overwrites it.
     */
    private Date datumOdprtja = new Date();

    public Date getDatumOdprtja(){
        return datumOdprtja;
    }
    public void setZivali(ArrayList<Zival> zivali) {
        this.zivali = zivali;
    }

    public List<Pes> getPsi() {
        return psi;
    }
    public void setPsi(List<Pes> psi) {
        this.psi = psi;
        // Appends to the combined list instead of rebuilding it, so each call adds these dogs to
        // zivali again.
        zivali.addAll(psi);
    }

    public List<Macka> getMacke() {
        return macke;
    }
    public void setMacke(List<Macka> macke) {
        this.macke = macke;
        zivali.addAll(macke);
    }
    public List<Riba> getRibe() {
        return ribe;
    }
    public void setRibe(List<Riba> ribe) {
        this.ribe = ribe;
        zivali.addAll(ribe);
    }

    public void setDatumOdprtja(Date datumOdprtja) {
        this.datumOdprtja = datumOdprtja;
    }

    @Transient
    @JsonIgnore
    public List<Zival> getZivali() {
        return zivali;
    }

    /**
     * Rejects an animal already present according to Zival's equals(Zival) overload (same class,
     * name, age and sex) and prints a notice. Otherwise the animal goes into zivali and into its
     * species list. A Zival subclass other than the three checked ones goes only into zivali.
     */
    public void dodajZival(Zival novaZival) {

        Boolean novaZivalJeEnaka = false;

        // The loop keeps scanning after a match. The flag decides only whether the animal is
        // added.
        for (Zival staraZival : zivali) {
            if (staraZival.equals(novaZival)) {
                System.out.println(novaZival.getIme() + " je ze v ogradi!");
                novaZivalJeEnaka = true;
            }
        }

        if (!novaZivalJeEnaka) {
            zivali.add(novaZival);

            if(novaZival instanceof  Pes){
                psi.add((Pes) novaZival);
            }else if(novaZival instanceof  Macka) {
                macke.add((Macka) novaZival);
            }else if(novaZival instanceof  Riba){
                ribe.add((Riba) novaZival);
            }
        }

    }

    public void dodajZivali(List<Zival> zivali) {
        for (Zival novaZival : zivali) {
            dodajZival(novaZival);
        }
    }

    public void izipisiVseZivali() {
        System.out.println("V ogradi je " + zivali.size() + " zivali.");

        if (zivali.size() > 0) {
            for (Zival zival : zivali) {
                System.out.println(zival.toString());
            }
        }
    }


    /**
     * Copies the ages in list order. An animal with a null age makes the unboxing in the sum throw
     * NullPointerException.
     */
    public Float vrniPovprecnoStarostZivaliVOgradi(){
        Integer[] starosti = new Integer[zivali.size()];
        for(int i = 0; i < zivali.size(); i++){
            starosti[i] = zivali.get(i).getStarost();
        }
        return izracunajPovprecnoStarost(starosti);
    }

    public static Float izracunajPovprecnoStarost(Integer[] starosti){
        Float skupekStarosti = 0f;

        for(int i = 0; i < starosti.length; i++){
            skupekStarosti += starosti[i];
        }
        // Example: ages 2, 3 and 7 sum to 12f, giving 4.0. An empty array gives 0f/0, which is NaN
        // rather than an exception.
        return skupekStarosti/starosti.length;
    }
}
