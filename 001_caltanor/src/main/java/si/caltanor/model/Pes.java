/*
 * Dog entity in table pes, also a JAXB root element named pes. Its sound, description and petting
 * reply use the fields inherited from Zival.
 */
package si.caltanor.model;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="pes")
@Entity
@Table(name="pes")
public class Pes extends Zival implements IKosmatinec {

    @Override
    public void oglasiSe() {
        System.out.println("HOW HOW");
    }

    @Override
    public String toString() {
        return "PES " + getIme() +
                " starost : " + getStarost() +
                " spol : " + getSpol();
    }

    @Override
    public void pobozajMe() {
        // Unlike the cat's fixed reply, this one includes the dog's name.
        System.out.println(getIme() + " pomaha z repom.");
    }
}
