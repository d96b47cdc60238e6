/*
 * Starts an HTTP server on port 8080 that serves three Jersey resource classes with Jackson JSON
 * support, then registers a shutdown hook that stops the server and then Hibernate. The other
 * routines move the OgradaSet stored under key 2 between Hibernate and the file ograda.xml, or add
 * entered animals and a location to it before saving it back.
 */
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

public class Main {

	/**
	 * Written by main and read by the shutdown hook; it stays null if server creation failed.
	 */
	private static HttpServer httpServer = null; 
	
	public static void main(String[] args) {
		Logger logger = Logger.getLogger(Main.class);
		logger.info("Program se zacenja");

		httpServer = startServer();

		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			
			@Override
			public void run() {
				// startServer returns null when the server could not be created
				if (httpServer != null) {
					httpServer.shutdown();
				}
				// Runs after the server is stopped, so Hibernate is shut down last.
				HibernateUtil.shutdown();
			}
		}));
	}
	
	@SuppressWarnings("unused")
	private static void pretvoriVXmlTest() {
		ZapisovalecHibernate zapisovalec = new ZapisovalecHibernate();
		// Loads the record with key 2 and writes it unchanged to ograda.xml.
		OgradaSet ograda = zapisovalec.preberi(OgradaSet.class, 2);

		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(
				OgradaSet.class, "ograda.xml");
		xml.shrani(ograda);
	}
	
	@SuppressWarnings("unused")
	private static void preberiIzXml() {
		OgradaSet ograda = null;
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(
				OgradaSet.class, "ograda.xml");
		// The loaded object is not used further.
		ograda = xml.preberi();
	} 
	
	private static URI getBaseURI() {
	    return UriBuilder.fromUri("http://0.0.0.0/").port(8080).build();
	}
	
	public static HttpServer startServer() {
		HttpServer httpServer = null;
		ResourceConfig resourceConfig = new ResourceConfig();
		resourceConfig.registerClasses(TestService.class, ZivaliService.class, OgradaService.class);
		resourceConfig.register(JacksonFeature.class);
		try {
			// The true argument starts the server right away; any exception leaves httpServer
			// null, which is what callers receive.
			httpServer = GrizzlyHttpServerFactory.createHttpServer(getBaseURI(), resourceConfig, true);
		} catch (Exception e) {
			System.out.println("Napaka pri kreaciji strznika");
		}	
		
		return httpServer;
	}
	
	@SuppressWarnings("unused")
	public static void rocniVnos() {
		OgradaSet ograda = null;
		VnosPodatkov vnosPodatkov = new VnosPodatkov();
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		ograda = hibernate.preberi(OgradaSet.class, 2);
		ograda.dodajZivali(vnosPodatkov.dodajVecZivali());
		ograda.izipisiVseZivali();
		// A location is only looked up by IP when none is stored, and it is linked to this
		// record's id before saving.
		if (ograda.getLokacija() == null) {
			Lokacija lokacija = IpApiJersey.mojaLokacija();
			lokacija.setOgradaId(ograda.getId());
			ograda.setLokacija(lokacija);
		}
		hibernate.shrani(ograda);	
	}

}
