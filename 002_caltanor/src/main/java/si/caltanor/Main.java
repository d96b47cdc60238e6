/*
 * Starts a Grizzly HTTP server on port 8080 that serves the ograda, zival and test REST resources,
 * with Jackson for JSON, then registers a shutdown hook that stops the server and Hibernate. The
 * static httpServer field links the two: main stores the server there and the hook reads it. The
 * other methods load the enclosure with id 2 through ZapisovalecHibernate and then do one of three
 * things: write it to ograda.xml, read that file back, or add animals from VnosPodatkov and save
 * it.
 */
package si.caltanor;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;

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
	 * Set once by main, and null when startServer failed.
	 */
	private static HttpServer httpServer = null;
	
	public static void main(String[] args) {
		Logger logger = Logger.getLogger(Main.class);
		logger.info("Program se zacenja");
		httpServer = startServer();
		// Runs at JVM exit and stops the HTTP server before shutting down Hibernate.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {

			@Override
			public void run() {
				// startServer returns null when the server could not be created. System.exit is
				// not called here, since it blocks forever inside a shutdown hook.
				if (httpServer != null) {
					httpServer.shutdown();
				}
				HibernateUtil.shutdown();
			}
			
		}));
	}

	private static void pretvoriVXmlTest() {
		ZapisovalecHibernate zapisovalec = new ZapisovalecHibernate();
		OgradaSet ograda = zapisovalec.preberi(OgradaSet.class, 2);
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(OgradaSet.class, "ograda.xml");
		xml.shrani(ograda);
	}
	
	private static void preberiIzXml() {
		OgradaSet ograda = null;
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(OgradaSet.class, "ograda.xml");
		ograda = xml.preberi();
	}
	
	private static URI getBaseURI() {
		return UriBuilder.fromUri("http://0.0.0.0/").port(8080).build();
	}
	
	public static HttpServer startServer() {
		HttpServer httpServer = null;
		final ResourceConfig resourceConfig = new ResourceConfig();
		resourceConfig.registerClasses(TestService.class);
		resourceConfig.registerClasses(ZivaliService.class);
		resourceConfig.registerClasses(OgradaService.class);
		resourceConfig.register(JacksonFeature.class);
		resourceConfig.register(JAXBContext.class);
		resourceConfig.register(JAXB.class);
		try {
			// The third argument true starts the server at once; any failure is only printed and
			// null is returned.
			httpServer = GrizzlyHttpServerFactory.createHttpServer(getBaseURI(), resourceConfig, true);
		} catch (Exception e) {
			System.out.println("Napaka pri kreaciji strznika: " + e.getMessage());
		}
		return httpServer;
	}

	public static void rocniVnos() {
		OgradaSet ograda = null;
		VnosPodatkov vnosPodatkov = new VnosPodatkov();
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		ograda = hibernate.preberi(OgradaSet.class, 2);
		ograda.dodajZivali(vnosPodatkov.dodajVecZivali());
		ograda.izipisiVseZivali();
		// Only an enclosure without a location gets one from the IP-based lookup; a null lookup
		// result leaves it unset.
		if (ograda.getLokacija() == null) {
			Lokacija lokacija = IpApiJersey.mojaLokacija();
			if (lokacija != null) {
				// The location gets the enclosure's id before it is attached; cascade ALL on
				// getLokacija then saves it along with the enclosure.
				lokacija.setOgradaId(ograda.getId());
				ograda.setLokacija(lokacija);
			}
		}
		hibernate.shrani(ograda);
	}
}
