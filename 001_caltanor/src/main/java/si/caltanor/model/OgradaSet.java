/*
 * JPA entity and JAXB root element ograda for an enclosure. Its dog, cat and fish sets are
 * persisted through an ograda_id foreign key in each species table, while the combined zivali set,
 * the upravljalec map and the opening date are transient. The species setters also feed each set
 * into zivali, and Hibernate calls them when loading because the mapping sits on the getters.
 * dodajZival keeps both views in step. Because the collections are HashSets, an animal equal to
 * one already held (same class, name, age and sex) is dropped without notice.
 */
package si.caltanor.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ograda")
@Entity
@Table(name="ograda")
public class OgradaSet {

    /**
     * Null until the database assigns an identity key on the first save.
     */
    private Integer id;
    private String ime = "ograda";
    private Set<Zival> zivali = new HashSet<>();

    private Set<Pes> psi = new HashSet<>();
    private Set<Macka> macke = new HashSet<>();
    private Set<Riba> ribe = new HashSet<>();

    /**
     * Lokacija owns this link through its ograda field (mappedBy), so the key is written from that
     * side. Cascade ALL saves and deletes it together with the enclosure.
     */
    private Lokacija lokacija = null;

    /**
     * Not stored in the database; it exists only on the in-memory object.
     */
    private HashMap<String, Object> upravljalec = new HashMap<String, Object>();

    /**
     * Transient, so every loaded instance carries its construction time rather than a stored date.
     */
    private Date datumOdprtja = new Date();

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @OneToOne(mappedBy="ograda", cascade=CascadeType.ALL)
    public Lokacija getLokacija() {
        return lokacija;
    }

    public void setLokacija(Lokacija lokacija) {
        this.lokacija = lokacija;
    }

    @Column(name="ime")
    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        this.ime = ime;
    }

    @Transient
    public HashMap<String, Object> getUpravljalec() {
        return upravljalec;
    }

    public void setUpravljalec(HashMap<String, Object> upravljalec) {
        this.upravljalec = upravljalec;
    }

    @Transient
    public Date getDatumOdprtja(){
        return datumOdprtja;
    }
    public void setZivali(Set<Zival> zivali) {
        this.zivali = zivali;
    }

    /**
     * A join column instead of mappedBy means Hibernate writes ograda_id on the pes rows itself
     * when it saves the enclosure. Cascade ALL saves new dogs along with it.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumn(name="ograda_id")
    public Set<Pes> getPsi() {
        return psi;
    }

    public void setPsi(Set<Pes> psi) {
        this.psi = psi;
        // Adds into the existing zivali set rather than rebuilding it. A later setZivali call
        // would replace everything these setters collected.
        zivali.addAll(psi);
    }

    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumn(name="ograda_id")
    public Set<Macka> getMacke() {
        return macke;
    }

    public void setMacke(Set<Macka> macke) {
        this.macke = macke;
        zivali.addAll(macke);
    }

    @OneToMany(cascade = CascadeType.ALL)
    @JoinColumn(name="ograda_id")
    public Set<Riba> getRibe() {
        return ribe;
    }

    public void setRibe(Set<Riba> ribe) {
        this.ribe = ribe;
        zivali.addAll(ribe);
    }

    public void setDatumOdprtja(Date datumOdprtja) {
        this.datumOdprtja = datumOdprtja;
    }

    @Transient
    @JsonIgnore
    public Set<Zival> getZivali() {
        return zivali;
    }

    /**
     * No explicit duplicate check is done, because both HashSets ignore a Zival equal to one they
     * already hold. Types other than Pes, Macka and Riba end up only in zivali, which is
     * transient, so they are never persisted.
     */
    public void dodajZival(Zival novaZival) {

        zivali.add(novaZival);

        if(novaZival instanceof  Pes){
            psi.add((Pes) novaZival);
        }else if(novaZival instanceof  Macka) {
            macke.add((Macka) novaZival);
        }else if(novaZival instanceof  Riba){
            ribe.add((Riba) novaZival);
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
     * Reads from zivali, so only animals that entered through dodajZival or the species setters
     * are counted. HashSet iteration order is unspecified, but the mean does not depend on it.
     */
    public Float vrniPovprecnoStarostZivaliVOgradi(){
        List<Integer> starosti = new ArrayList<Integer>();

        for(Zival zival : zivali){
            starosti.add(zival.getStarost());
        }
        return izracunajPovprecnoStarost(starosti);
    }

    public static Float izracunajPovprecnoStarost(List<Integer> starosti){
        Float skupekStarosti = 0f;

        for(int i = 0; i < starosti.size(); i++){
            skupekStarosti += starosti.get(i);
        }
        // Example: ages 1 and 4 give 5f/2 = 2.5. An empty list gives NaN, and a null age throws
        // NullPointerException on unboxing.
        return skupekStarosti/starosti.size();
    }

    /**
     * Array variant of the same mean, with the same signature as the method in Ograda.
     */
    public static Float izracunajPovprecnoStarost(Integer[] starosti){
        Float skupekStarosti = 0f;

        for(int i = 0; i < starosti.length; i++){
            skupekStarosti += starosti[i];
        }
        return skupekStarosti/starosti.length;
    }
}
