/*
 * Maps the XML answer of the IP location service (root element "query") onto a JPA entity stored
 * in table lokacija, so that one object can be unmarshalled from the service and then saved
 * through Hibernate. Mapping annotations sit on the getters, so Hibernate reads and writes the
 * columns through the properties. The link to the enclosure is held only here, through the
 * ograda_id join column. It is hidden from XML and JSON so that an enclosure serialised with its
 * location does not loop back into itself.
 */
package si.caltanor.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Lokacija ograde, kot jo vrne IP storitev (XML s korenom "query"). Shranjena v tabeli
 * "lokacija", s stolpcem ograda_id na ogrado.
 */
@XmlRootElement(name = "query")
@Entity
@Table(name = "lokacija")
public class Lokacija {

    /**
     * Stays null until the entity is first saved, because the database assigns it as an identity
     * value.
     */
    private Integer id;
    private String status;
    private String country;
    private String city;
    private Double lat;
    private Double lon;
    private String query;

    /**
     * Null while the location belongs to no enclosure; the row is then saved with an empty
     * ograda_id.
     */
    private OgradaSet ograda = null;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "country")
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Column(name = "city")
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Column(name = "lat")
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    @Column(name = "lon")
    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    /**
     * IP naslov, za katerega je bila lokacija poiskana.
     */
    @Column(name = "query")
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Lastniska stran povezave z ograjo; v XML in JSON je ni, ker ograda ze vsebuje lokacijo.
     */
    @OneToOne
    @JoinColumn(name = "ograda_id")
    @XmlTransient
    @JsonIgnore
    public OgradaSet getOgrada() {
        return ograda;
    }

    public void setOgrada(OgradaSet ograda) {
        this.ograda = ograda;
    }

    /**
     * Replaces any current enclosure with a new OgradaSet that holds only the given id. On save,
     * the join column takes ograda_id from that id, as StreznikTest does with setOgradaId(2). No
     * other field of that enclosure is set here.
     */
    public void setOgradaId(Integer ogradaId) {
        ograda = new OgradaSet();
        ograda.setId(ogradaId);
    }
}
