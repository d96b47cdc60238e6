package si.caltanor.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Tovarna sej, zgrajena iz hibernate.cfg.xml ob prvi uporabi.
 */
public class HibernateUtil {

    private static SessionFactory sessionFactory = null;

    public static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            sessionFactory = new Configuration().configure().buildSessionFactory();
        }
        return sessionFactory;
    }

    /**
     * Zapre tovarno sej, ce je bila zgrajena.
     */
    public static synchronized void shutdown() {
        if (sessionFactory != null) {
            sessionFactory.close();
            sessionFactory = null;
        }
    }
}
