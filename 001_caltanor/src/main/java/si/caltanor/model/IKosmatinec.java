/*
 * Declares pobozajMe for animals that can be petted; dodajZival calls it after building such an
 * animal.
 */
package si.caltanor.model;

public interface IKosmatinec {

    public void pobozajMe();
}
