package si.caltanor;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;

import org.apache.log4j.Logger;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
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

public class Main 
{

    private static HttpServer httpServer = null;

    public static void main(String[] args) {

        Logger logger = Logger.getLogger(Main.class);
        logger.info("Program se zacenja");

        httpServer = startServer();

        // The hook closes the server before Hibernate, so requests still being served never reach
        // a closed persistence layer.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                // klic System.exit med izvajanjem zaustavitvenih kavljev bi blokiral za vedno
                // startServer returns null when the server could not be created
                if (httpServer != null) {
                    httpServer.shutdown();
                }
                HibernateUtil.shutdown();
            }
        }));
    }

    private static void pretvoriVXmlTest()
    {
        ZapisovalecHibernate zapisovalec =
                new ZapisovalecHibernate();

        OgradaSet ograda = zapisovalec.preberi(OgradaSet.class, 2);
        ZapisovalecXML<OgradaSet> xml =
                new ZapisovalecXML<>(OgradaSet.class, "ograda.xml");
        xml.shrani(ograda);
    }

    private static void preberiIzXml()
    {
        OgradaSet ograda = null;
        ZapisovalecXML<OgradaSet> xml =
                new ZapisovalecXML<>(OgradaSet.class, "ograda.xml");
        ograda = xml.preberi();
    }

    private static URI getBaseURI(){
        return UriBuilder.fromUri("http://0.0.0.0/").port(8080).build();
    }

    public static HttpServer startServer(){
        // This stays null if server creation fails.
        HttpServer httpServer = null;

        ResourceConfig resourceConfig = new ResourceConfig();

        resourceConfig.registerClasses(TestService.class, ZivaliService.class, OgradaService.class);
        resourceConfig.register(JacksonFeature.class);

        try {
            httpServer = GrizzlyHttpServerFactory.createHttpServer(
                    getBaseURI(), // URI, na katerem bo streznik
                    resourceConfig, // registrirani razredi!
                    true // streznik se takoj zazene
            );
        } catch(Exception e){
            // The failure and its cause are only printed, so the caller receives null and must
            // check it.
            System.out.println("Napaka pri kreaciji strznika: " + e.getMessage());
        }

        return httpServer;
    }

    public static void rocniVnos()
    {
        OgradaSet ograda = null;
        VnosPodatkov vnosPodatkov = new VnosPodatkov();
        ZapisovalecHibernate hibernate = new ZapisovalecHibernate();

        // This always works on the enclosure with id 2.
        ograda = hibernate.preberi(OgradaSet.class, 2);

        ograda.dodajZivali(vnosPodatkov.dodajVecZivali());
        ograda.izipisiVseZivali();

        // The location is looked up by IP only when the enclosure has none, so an existing
        // location is never overwritten.
        if(null == ograda.getLokacija())
        {
            Lokacija lokacija = IpApiJersey.mojaLokacija();
            // The location's enclosure id is set before attaching, so the saved location points
            // back to this enclosure. A failed lookup (null) is left out.
            if(null != lokacija)
            {
                lokacija.setOgradaId(ograda.getId());
                ograda.setLokacija(lokacija);
            }
        }

        hibernate.shrani(ograda);
    }
}
