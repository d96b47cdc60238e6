/*
 * Base for the animal entities. As a mapped superclass, it gives each subclass table its own id,
 * name, age and sex columns through the annotated getters. Setters normalise input: blank names
 * become DEFAULT, negative ages become 0, and sex is limited to two codes. Equality and hashing
 * use class, name, age and sex together, which is how OgradaSet's HashSets and Ograda's scan treat
 * repeated entries as one animal.
 */
package si.caltanor.model;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class  Zival implements Comparable<Zival> {

    /**
     * Codes stored in the spol column; setSpol accepts only these or null.
     */
    public final static Integer MOSKI = 0;
    public final static Integer ZENSKI = 1;

    private Integer id;
    private String ime;
    private Integer starost;
    private Integer spol;

    /**
     * No-argument constructor used when JPA and JAXB create instances. It prints a notice every
     * time, including for every row Hibernate loads.
     */
    public Zival(){
        System.out.println("Nova zival je ustvarjena");
    }

    /**
     * Assigns the fields directly, so the setter rules are skipped. A null or empty name or a
     * negative age is kept as given, and spol stays null.
     */
    public Zival(String ime, Integer starost) {
        this.ime = ime;
        this.starost = starost;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name="ime")
    public String getIme() {
        return ime;
    }

    public void setIme(String ime) {
        // Null and empty names both become DEFAULT, but a name made only of spaces is kept.
        if (ime == null) {
            ime = "DEFAULT";
        }
        if (ime.isEmpty()) {
            ime = "DEFAULT";
        }
        this.ime = ime;
    }
    @Column(name="starost")
    public Integer getStarost() {
        return starost;
    }

    public void setStarost(Integer starost) {
        // Negative ages are clamped to 0; null (no age) stays null.
        if (starost != null && starost < 0) {
            starost = 0;
        }
        this.starost = starost;
    }

    @Column(name="spol")
    public Integer getSpol() {
        return spol;
    }

    /**
     * Any value other than MOSKI, ZENSKI or null (no sex, as the two-argument constructor leaves
     * it) throws a checked Exception, so callers must handle it.
     */
    public void setSpol(Integer spol) throws Exception {
        if (spol != null && spol != MOSKI && spol != ZENSKI) {
            throw new Exception("To ni validen spol!");
        } else {
            this.spol = spol;
        }
    }

    public String toString() {
        return "ime: " + ime + " starost: " + starost + " spol : " + spol;
    }

    /**
     * An overload, not an override, so it is chosen only when the argument's static type is Zival,
     * as in Ograda.dodajZival. It compares the same fields as equals(Object).
     */
    public Boolean equals(Zival zival) {
//        null ni enako
        if (zival == null) {
            return false;
        }
//        enak razred
        if (!getClass().equals(zival.getClass())) {
            return false;
        }
//        enaka imena
        return Objects.equals(getIme(), zival.getIme())
//                // enake starosti
                && Objects.equals(getStarost(), zival.getStarost())
//                // enak spol
                && Objects.equals(getSpol(), zival.getSpol());
    }

    public abstract void oglasiSe();

    /**
     * Example: a Pes named Rex, age 3, MOSKI gives si.caltanor.model.Pes,Rex,3,0. Null fields
     * appear as the text null.
     */
    public String toCSV() {
        return getClass().getCanonicalName() + "," +
                getIme() + "," +
                getStarost() + "," +
                getSpol();
    }


    @Override
    public int hashCode() {
        // Hashes the same fields as equals plus the class name, so equal animals hash alike.
        // Changing name, age or sex after an animal is in a HashSet leaves it in the wrong bucket.
        return Objects.hash(ime, starost, spol, getClass().getCanonicalName());
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Zival)) {
            return false;
        }

        Zival zival = (Zival) object;

        if (zival == null) {
            return false;
        }
        if (!getClass().equals(zival.getClass())) {
            return false;
        }
        return Objects.equals(getIme(), zival.getIme()) && Objects.equals(getStarost(), zival.getStarost()) && Objects.equals(getSpol(), zival.getSpol());
    }



    @Override
    public int compareTo(Zival zival) {
        // Sorts ascending by age only, so animals with equal ages compare as 0 whatever their
        // species or name. Both ages must be non-null.
        return getStarost().compareTo(zival.getStarost());
    }
}
