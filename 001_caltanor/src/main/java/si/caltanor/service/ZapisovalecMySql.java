/*
 * Stores animals in a MySQL table and reads them back, mapping each subclass to the type text
 * "pes", "macka" or "riba" and back again. Every method opens its own connection from the fixed
 * URL and closes it with try-with-resources, so calls share no state besides that URL. Saving a
 * collection hands each element to the single-animal save. Both read methods rebuild the subclass
 * from the type column and copy name, age and sex. Save failures are rethrown, while read failures
 * are only printed.
 */
package si.caltanor.service;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import si.caltanor.model.Macka;
import si.caltanor.model.Pes;
import si.caltanor.model.Riba;
import si.caltanor.model.Zival;

@Deprecated
public class ZapisovalecMySql {
    private final String povezava = "jdbc:mysql://127.0.0.1/zivalski_vrt?user=root";

    /**
     * Each element gets its own connection, and a failure throws, so the loop stops at the first
     * failing element while the earlier rows stay stored, since JDBC connections auto-commit by
     * default.
     */
    public void shrani(Collection<Zival> zivali){
        for(Zival zival : zivali){
            this.shrani(zival);
        }
    }

    public void shrani(Zival zival){
        // Null elements are skipped silently instead of being inserted.
        if(zival == null){
            return;
        }
        try {
            // A missing driver class is ignored here and shows up as a failure of getConnection
            // below.
            Class.forName("com.mysql.jdbc.Driver");
        } catch (Exception e) {
        }
        try(Connection conn = DriverManager.getConnection(povezava)) {
            // Values are positional, so the table's columns must be in the order id, name, age,
            // sex, type, with the id taken from the column default.
            PreparedStatement stmt = conn.prepareStatement("insert into zival values (DEFAULT, ?, ? , ?, ?)");

            // Subclasses other than the three below are stored with an empty type text.
            String tip = "";

            if (zival instanceof Pes) {
                tip = "pes";
            }
            else if (zival instanceof Macka) {
                tip = "macka";
            }
            else if (zival instanceof Riba) {
                tip = "riba";
            }

            stmt.setString(1, zival.getIme());
            stmt.setInt(2, zival.getStarost());
            stmt.setInt(3, zival.getSpol());
            stmt.setString(4, tip);

            stmt.executeUpdate();
        } catch (Exception ex) {
            // Every failure, including a missing driver or connection or a null age or sex, is
            // printed and passed on, so the caller knows that nothing was saved.
            System.out.println("Napaka pri zapisovanju v bazo");
            throw new RuntimeException("Napaka pri zapisovanju v bazo", ex);
        }
    }

    /**
     * On any failure the error is only printed, and the rows gathered up to that point are
     * returned, so an unreachable database gives an empty collection.
     */
    public Collection<Zival> preberiVseZivali(){
        Collection<Zival> zivali = new ArrayList<>();
        try {
            Class.forName("com.mysql.jdbc.Driver");
        } catch (Exception e) {
        }
        try(Connection conn = DriverManager.getConnection(povezava)) {
            Statement stmt = conn.createStatement();

            ResultSet result = stmt.executeQuery("SELECT * FROM zival");
            while(result.next()){
                String ime = result.getString("ime");
                String tip = result.getString("tip");
                // getInt returns 0 for SQL NULL, so a missing age or sex is read as 0.
                Integer starost = result.getInt("starost");
                Integer spol = result.getInt("spol");

                Zival zival = null;

                // These texts must match exactly the ones shrani writes.
                if (tip.equals("pes")) {
                    zival = new Pes();
                }
                else if (tip.equals("macka")) {
                    zival = new Macka();
                }
                else if (tip.equals("riba")) {
                    zival = new Riba();
                }

                zival.setSpol(spol);
                zival.setStarost(starost);
                zival.setIme(ime);

                zivali.add(zival);
            }


        } catch (Exception ex) {
            System.out.println("Napaka pri zapisovanju v bazo");
        }

        return zivali;
    }

    /**
     * Uses the same row mapping as preberiVseZivali, but only for rows whose id equals the
     * argument, and returns an empty collection when none match.
     */
    public Collection<Zival> preberiZival(Integer id){
        Collection<Zival> zivali = new ArrayList<>();
        try {
            Class.forName("com.mysql.jdbc.Driver");
        } catch (Exception e) {
        }
        try(Connection conn = DriverManager.getConnection(povezava)) {
            Statement stmt = conn.createStatement();

            // The id is joined into the SQL text, so a null id gives the condition "id = null",
            // which matches no row in SQL.
            ResultSet result = stmt.executeQuery("SELECT * FROM zival WHERE id = " + id);
            while(result.next()){
                String ime = result.getString("ime");
                String tip = result.getString("tip");
                Integer starost = result.getInt("starost");
                Integer spol = result.getInt("spol");

                Zival zival = null;

                if (tip.equals("pes")) {
                    zival = new Pes();
                }
                else if (tip.equals("macka")) {
                    zival = new Macka();
                }
                else if (tip.equals("riba")) {
                    zival = new Riba();
                }

                zival.setSpol(spol);
                zival.setStarost(starost);
                zival.setIme(ime);

                zivali.add(zival);
            }


        } catch (Exception ex) {
            System.out.println("Napaka pri zapisovanju v bazo");
        }

        return zivali;
    }

    public void izbrisi(Zival zival){

    }

    public void posodobi(Zival zival){

    }
}
