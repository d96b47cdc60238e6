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
	 * Assigned once in main; the shutdown hook reads it, so it must hold the server before the
	 * hook can run.
	 */
	private static HttpServer httpServer = null;
	
	public static void main(String[] args) {
		Logger logger = Logger.getLogger(Main.class);
		logger.info("Program se zacenja");
		
		// With the one argument "vnos" the console entry runs instead of the server.
		if (args.length == 1 && args[0].equals("vnos")) {
			rocniVnos();
			HibernateUtil.shutdown();
			return;
		}
		
		// Null if the server could not be created; the failure and its cause are only printed to
		// the console.
		httpServer = startServer();
		
		// The HTTP server is stopped before HibernateUtil.shutdown, so no request reaches
		// Hibernate after it has shut down.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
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
	
	/**
	 * Copies the OgradaSet with id 2 from the database into ograda.xml.
	 */
	private static void pretvoriVXmlTest() {
		ZapisovalecHibernate zapisovalec = new ZapisovalecHibernate();
		OgradaSet ograda = zapisovalec.preberi(OgradaSet.class, 2);
		
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<>(OgradaSet.class, "ograda.xml");
		xml.shrani(ograda);
	}
	
	private static void preberiIzXml() {
		OgradaSet ograda = null;
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<>(OgradaSet.class, "ograda.xml");
		ograda = xml.preberi();
	}
	
	private static URI getBaseURI() {
	    return UriBuilder.fromUri("http://0.0.0.0/").port(8080).build();
	}
	
	public static HttpServer startServer() {
		HttpServer httpServer = null;
		
	    final ResourceConfig resourceConfig = new ResourceConfig();
	    resourceConfig.registerClasses(TestService.class, ZivaliService.class, OgradaService.class);
	    // JacksonFeature lets the resources read and write JSON bodies through Jackson.
	    resourceConfig.register(JacksonFeature.class);
	    resourceConfig.register(JAXBContext.class);
	    resourceConfig.register(JAXB.class);
	    
	    try {
	    	// The third argument starts the server at once, so the returned instance is already
	    	// listening.
	    	httpServer = GrizzlyHttpServerFactory.createHttpServer(getBaseURI(), resourceConfig, true);
	    }
	    catch(Exception e) {
	    	System.out.println("Napaka pri kreaciji strznika: " + e.getMessage());
	    }
	    
	    return httpServer;
	}
	
	/**
	 * Metoda za rocen vnos v terminalu
	 */
	public static void rocniVnos() {
		OgradaSet ograda = null;
		
		VnosPodatkov vnosPodatkov = new VnosPodatkov();
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		
		//Preberemo obstojece podatke iz zbirke
		ograda = hibernate.preberi(OgradaSet.class, 2);
		
		// Record 2 must exist, because the result of preberi is used directly.
		ograda.dodajZivali(vnosPodatkov.dodajVecZivali());
		ograda.izipisiVseZivali();
		
		//Preberem lokacijo oz. IP
		if(ograda.getLokacija() == null) {
			// The location is looked up only when ograda has none; if the lookup returns null,
			// ograda is saved without one.
			Lokacija lokacija = IpApiJersey.mojaLokacija();
			if(lokacija != null) {
				// The location gets the ograda id before it is attached, so both are saved linked.
				lokacija.setOgradaId(ograda.getId());
				ograda.setLokacija(lokacija);
			}
		}
		
		hibernate.shrani(ograda);				
	}
}
