package si.caltanor.service;

import java.util.List;

import si.caltanor.model.Zival;

/**
 * Vmesnik za zapisovanje živali
 */
public interface IZapisovalecZivali {

    /**
     * Metoda za shranjevanje živali
     *
     * @param zivali
     */
    void shraniZivali(List<Zival> zivali);

    /**
     * Metoda za branje živali
     */
    List<Zival> preberiZivali();
}
