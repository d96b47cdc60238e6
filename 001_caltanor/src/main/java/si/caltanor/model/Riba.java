/*
 * Fish entity in table riba. Unlike Pes and Macka it does not implement IKosmatinec, so it has no
 * petting method.
 */
package si.caltanor.model;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="riba")
public class Riba extends Zival {

    @Override
    public void oglasiSe() {
        System.out.println("COF COF");
    }

    @Override
    public String toString() {
        return "RIBA " + getIme() +
                " starost : " + getStarost() +
                " spol : " + getSpol();
    }
}
