/*
 * Abstract base for animals that lends its mapped id, name, age and sex columns to subclass
 * entities without being a table itself. Setters normalize or reject values, subclasses supply
 * oglasiSe, and equality, hashing and ordering are built on the name, age, sex and concrete class.
 */
package si.caltanor.model;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class Zival implements Comparable<Zival>{

	public Zival() {
		
	}
	
	/**
	 * Assigns the fields directly, so a null or empty name or a negative age is kept here, unlike
	 * through the setters.
	 */
	public Zival(String ime, Integer starost){
		this.ime=ime;
		this.starost=starost;
	}
	
	/**
	 * With the mapping annotations on the getters, the persistence provider uses property access
	 * and goes through these getters and setters.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	@Column(name = "ime")
	public String getIme() {
		return ime;
	}

	/**
	 * A null or empty name is stored as "DEFAULT".
	 */
	public void setIme(String ime) {
		if(ime == null){
			ime = "DEFAULT";
		}
		
		if( ime.isEmpty() ){
			ime = "DEFAULT";
		}
		this.ime = ime;
	}

	@Column(name = "starost")
	public Integer getStarost() {
		return starost;
	}

	public void setStarost(Integer starost) {
		// A negative age is stored as 0; null (no age) stays null.
		if(starost != null && starost < 0 ){
			starost = 0;
		}
		this.starost = starost;
	}
	
	@Column(name = "spol")
	public Integer getSpol() {
		return spol;
	}

	/**
	 * Only MOSKI (0), ZENSKI (1) or null (no sex) are accepted. Any other value throws and leaves
	 * spol unchanged.
	 */
	public void setSpol(Integer spol) throws Exception {
		if(spol == null || spol == MOSKI || spol == ZENSKI){
			this.spol = spol;
		}else{
			throw new Exception("To ni validen spol!");
		}
	}
	
	
	@Override
	public String toString() {
        return "ime: "+this.ime+" starost: "+this.starost+" spol : "+this.spol;
    }
	
	public abstract void oglasiSe();

	/**
	 * For example a Pes named Rexi, aged 3, with spol 0 gives "si.caltanor.model.Pes,Rexi,3,0";
	 * null fields print as null.
	 */
	public String toCSV() {
		return getClass().getCanonicalName() + "," + getIme() + "," + getStarost() + "," + getSpol();
	}

	/**
	 * Hashes the same fields that equals compares, plus the class name, so equal animals get equal
	 * hashes.
	 */
	@Override
    public int hashCode() {
        return Objects.hash(this.ime, this.starost, this.spol, getClass().getCanonicalName());
    }
	
    @Override
	public boolean equals(Object object)
    {
        if (!(object instanceof Zival))
        {
            return false;
        }
        Zival zival= (Zival) object;
        if (zival == null) {
			return false;
		}
		
		if( ! ( this.getClass().equals( zival.getClass() ) )   ){
			return false;
		}else{
			
			if(Objects.equals(this.getIme(), zival.getIme()) && Objects.equals(this.getStarost(), zival.getStarost() ) && Objects.equals(this.getSpol(), zival.getSpol()) ){
				return true;
			}else{
				return false;
			}
		}

    }
    
    /**
     * This overload is picked at compile time when the argument's static type is Zival.
     */
    public Boolean equals(Zival zival)
    {
    	if (zival == null) {
			return false;
		}
		
		if( ! ( this.getClass().equals( zival.getClass() ) )   ){
			return false;
		}else{
			
			if(Objects.equals(this.getIme(), zival.getIme()) && Objects.equals(this.getStarost(), zival.getStarost() ) && Objects.equals(this.getSpol(), zival.getSpol()) ){
				return true;
			}else{
				return false;
			}
		}

    }
    
	/**
	 * Orders by age only; a null age on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(Zival zival) {
		return this.getStarost().compareTo(zival.getStarost());
	}

	public static final Integer MOSKI = 0;
	public static final Integer ZENSKI = 1;
	
	private Integer id;
	private String ime;
	private Integer starost;
	private Integer spol;
	
	
}
