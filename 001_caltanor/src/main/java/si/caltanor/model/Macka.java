/*
 * Cat entity stored in table macka. It inherits the id, name, age and sex columns from Zival, and
 * prints its sound and its reaction to petting.
 */
package si.caltanor.model;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="macka")
public class Macka extends Zival implements IKosmatinec {



    public void oglasiSe() {
        System.out.println("MJAW MJAW");
    }

    public String toString() {
        return "MACKA " + getIme() +
                " starost : " + getStarost() +
                " spol : " + getSpol();
    }
    public void pobozajMe() {
        System.out.println("PRR PRRR");
    }
}
