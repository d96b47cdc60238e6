import java.net.URI;

import javax.ws.rs.core.UriBuilder;

import org.apache.log4j.Logger;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

import si.caltanor.model.Lokacija;
import si.caltanor.model.OgradaSet;
import si.caltanor.service.ZapisovalecHibernate;
import si.caltanor.service.datoteka.ZapisovalecXML;
import si.caltanor.service.ip.IpApiJersey;
import si.caltanor.service.rest.OgradaService;
import si.caltanor.service.rest.TestService;
import si.caltanor.service.rest.ZivaliService;
import si.caltanor.util.HibernateUtil;
import si.caltanor.view.VnosPodatkov;

/**
 * Entry point. It starts the REST server and registers cleanup to run when the JVM exits.
 */
public class Main {

    private static HttpServer httpServer = null;

    public static void main(String[] args) {
        Logger logger = Logger.getLogger(Main.class);
        logger.info("Program se zacenja");

        // This is null when server creation failed, because startServer only prints the error
        // and its cause.
        httpServer = startServer();

        //Ovo je kod, ki se bo repal, ko bomo prekinil delovanje
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on JVM exit. The server stops first and Hibernate closes second, so request
                // handling ends before the persistence layer goes away.
                // startServer returns null when the server could not be created. System.exit is
                // not called here, since it blocks forever inside a shutdown hook.
                if (httpServer != null) {
                    httpServer.shutdown();
                }
                HibernateUtil.shutdown();
            }
        }));

    }

    private static void pretvoriVXmlTest(){
        ZapisovalecHibernate zapisovalec = new ZapisovalecHibernate();
        OgradaSet ograda = zapisovalec.preberi(OgradaSet.class, 2);
        ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(OgradaSet.class, "ograda.xml");
        xml.shrani(ograda);
    }

    private static void preberiIzXml(){
        OgradaSet ograda = null;
        ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(OgradaSet.class, "ograda.xml");
        ograda = xml.preberi();
    }

    private static URI getBaseURI() {
        return UriBuilder.fromUri("http://0.0.0.0/").port(8080).build();
    }

    public static HttpServer startServer() {
        HttpServer httpServer = null;
        ResourceConfig resourceConfig = new ResourceConfig();
        // Only these three resource classes are exposed over HTTP.
        resourceConfig.registerClasses(TestService.class, ZivaliService.class, OgradaService.class);
        try {
            // The true argument starts the server immediately. A failure here leaves the result
            // null, and its cause is printed.
            httpServer = GrizzlyHttpServerFactory.createHttpServer(getBaseURI(), resourceConfig, true);
        } catch (Exception e) {
            System.out.println("Napaka pri kreaciji strznika: " + e.getMessage());
        }
        return httpServer;
    }

    public static void rocniVnos(){
        OgradaSet ograda = null;

        VnosPodatkov vnosPodatkov = new VnosPodatkov();

        ZapisovalecHibernate hibernate = new ZapisovalecHibernate();

        // Always works on the enclosure with id 2.
        ograda = hibernate.preberi(OgradaSet.class, 2);

       ograda.dodajZivali(vnosPodatkov.dodajVecZivali());
        ograda.izipisiVseZivali();


        // A location is looked up by IP only when the enclosure has none yet.
        if(ograda.getLokacija()==null){
            Lokacija lokacija = IpApiJersey.mojaLokacija();
            // Lokacija owns the one-to-one (mappedBy on the enclosure side), so it gets the
            // enclosure id before being attached. The cascade then saves it together with the
            // enclosure. When the lookup fails (null), the enclosure is saved without one.
            if (lokacija != null) {
                lokacija.setOgradaId(ograda.getId());
                ograda.setLokacija(lokacija);
            }
        }

        hibernate.shrani(ograda);
    }

}
