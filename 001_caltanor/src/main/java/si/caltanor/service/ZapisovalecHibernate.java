/*
 * Wraps Hibernate for single-entity read, save and delete. Each call opens its own session from
 * the shared HibernateUtil factory and closes it before returning, so returned entities are no
 * longer attached to any session. Writes run in their own transaction, which is committed before
 * the session closes.
 */
package si.caltanor.service;

import org.hibernate.Session;
import org.hibernate.Transaction;

import si.caltanor.util.HibernateUtil;

/**
 * Branje, shranjevanje in brisanje entitet preko Hibernate.
 */
public class ZapisovalecHibernate {

    /**
     * Vrne null, ce vrstice s tem id ni.
     */
    public <T> T preberi(Class<T> razred, Integer id) {
        // The session is closed as soon as get returns, so the entity comes back detached.
        try (Session session = HibernateUtil.getSessionFactory().openSession()) {
            return session.get(razred, id);
        }
    }

    public void shrani(Object objekt) {
        try (Session session = HibernateUtil.getSessionFactory().openSession()) {
            Transaction transaction = session.beginTransaction();
            // An entity whose id is null is inserted and gets a new id; one that has an id updates
            // the existing row.
            session.saveOrUpdate(objekt);
            transaction.commit();
        }
    }

    public void izbrisi(Object objekt) {
        try (Session session = HibernateUtil.getSessionFactory().openSession()) {
            Transaction transaction = session.beginTransaction();
            session.delete(objekt);
            transaction.commit();
        }
    }
}
