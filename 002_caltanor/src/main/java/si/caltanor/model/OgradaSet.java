/*
 * An enclosure entity mapped to table ograda, which can also be serialized as JSON and as the XML
 * root element ograda. Animals are held in one combined set and in three typed sets for dogs, cats
 * and fish. Only the typed sets are persisted, each as a one-to-many joined on ograda_id, while
 * the combined set is transient and hidden from JSON. Adding through dodajZival or the typed
 * setters keeps the combined set in step, and the average-age method reads from it.
 */
package si.caltanor.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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

@JsonAutoDetect
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement(name = "ograda")
@Entity
@Table(name = "ograda")
public class OgradaSet {
	private Integer id;
	private String ime = "ograda";
	private Set<Zival> zivali = new HashSet<Zival>();
	private Set<Pes> psi = new HashSet<Pes>();
	private Set<Macka> macke = new HashSet<Macka>();
	private Set<Riba> ribe = new HashSet<Riba>();
	
	private Lokacija lokacija = null;
	private HashMap<String, Object> upravljalec = new HashMap<>();
	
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

	@OneToOne(mappedBy = "ograda", cascade = CascadeType.ALL)
	public Lokacija getLokacija() {
		return lokacija;
	}
	public void setLokacija(Lokacija lokacija) {
		this.lokacija = lokacija;
	}
	
	@Column(name = "ime")
	public String getIme() {
		return ime;
	}
	public void setIme(String ime) {
		this.ime = ime;
	}
	
	/**
	 * Not persisted, but still included in JSON.
	 */
	@Transient
	public HashMap<String, Object> getUpravljalec() {
		return upravljalec;
	}
	public void setUpravljalec(HashMap<String, Object> upravljalec) {
		this.upravljalec = upravljalec;
	}
	
	/**
	 * Not persisted; it defaults to the time the object was created.
	 */
	@Transient
	public Date getDatumOdprtja() {
		return datumOdprtja;
	}
	
	public void setZivali(Set<Zival> zivali) {
		this.zivali = zivali;
	}
	
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "ograda_id")
	public Set<Pes> getPsi() {
		return psi;
	}
	
	public void setPsi(Set<Pes> psi) {
		this.psi = psi;
		// Also adds the dogs to the combined set, so dogs loaded by Hibernate through this setter
		// appear in getZivali.
		zivali.addAll(psi);
	}
	
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "ograda_id")
	public Set<Macka> getMacke() {
		return macke;
	}
	public void setMacke(Set<Macka> macke) {
		this.macke = macke;
		zivali.addAll(macke);
	}
	
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "ograda_id")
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
	
	public void dodajZival(Zival novaZival) {
		// Every animal goes into the combined set, but only Pes, Macka and Riba also enter a
		// persisted typed set, so any other subtype is not saved.
		zivali.add(novaZival);
		if (novaZival instanceof Pes) {
			psi.add((Pes)novaZival);
		}
		else if (novaZival instanceof Macka) {
			macke.add((Macka)novaZival);
		}
		else if (novaZival instanceof Riba) {
			ribe.add((Riba)novaZival);
		}
	}
	
	public void dodajZivali(List<Zival> zivali) {
		for (Zival novaZival : zivali) {
			dodajZival(novaZival);
		}
	}
	
	/*
	 * V Hibernate se polja v Setu izriseca v poljubnem vrstnem redu
	 */
	public void izipisiVseZivali() {
		System.out.println("V ogradi je " + zivali.size() + " zivali.");
		if (zivali.size() > 0 ) {
			for (Zival zival : zivali) {
				System.out.println(zival.toString());
			}
		}
	}
	
	public Float vrniPovprecnoStarostZivaliVOgradi() {
		List<Integer> starosti = new ArrayList<>();
		for (Zival zival : zivali) {
			starosti.add(zival.getStarost());
		}
		return izracunajPovprecnoStarost(starosti);
		
	}
	
	
	public static Float izracunajPovprecnoStarost(List<Integer> starosti) {
		Float skupekStarosti = 0f;
		for (int i = 0; i < starosti.size(); i++) {
			// Each Integer is unboxed, so a null age throws NullPointerException.
			skupekStarosti = skupekStarosti + starosti.get(i);
		}
		// With an empty list this is 0f / 0, which gives NaN rather than an exception; for
		// example, ages 2, 3 and 7 give 12 / 3 = 4.0.
		return skupekStarosti / starosti.size();
	}
	
	public static Float izracunajPovprecnoStarost(Integer[] starosti) {
		Float skupekStarosti = 0f;
		for (int i = 0; i < starosti.length; i++) {
			skupekStarosti = skupekStarosti + starosti[i];
		}
		// Same computation for an array, and an empty array also yields NaN.
		return skupekStarosti / starosti.length;
	}
	
	
}
