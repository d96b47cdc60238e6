/*
 * Lists the three animal kinds, each with the lowercase word a user types to pick it.
 */
package si.caltanor.model.tipi;

public enum TipZivali {
    RIBA("riba"), PES("pes"), MACKA("macka");

    private String tip;

    TipZivali(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
