package si.caltanor;

import java.net.URI;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.ws.rs.core.UriBuilder;

import org.apache.log4j.Logger;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;

import si.caltanor.model.Lokacija;
import si.caltanor.model.OgradaSet;
import si.caltanor.model.Pes;
import si.caltanor.model.Zival;
import si.caltanor.service.ZapisovalecHibernate;
import si.caltanor.service.datoteka.ZapisovalecXML;
import si.caltanor.service.ip.IpApiJersey;
import si.caltanor.service.rest.OgradaService;
import si.caltanor.service.rest.TestService;
import si.caltanor.service.rest.ZivaliService;
import si.caltanor.util.HibernateUtil;
import si.caltanor.view.VnosPodatkov;

public class Main {

	private static HttpServer httpServer = null;

	/**
	 * With pogoj1 = 0 and pogoj2 = 1 the condition below is false, so its branch is never entered.
	 */
	public static void main(String[] args) {
		Integer pogoj1 = 0;
		Integer pogoj2 = 1;
		
		Zival pes = new Pes();
		// pes2 refers to the same object as pes, so the name set through pes prints as "Rexi"
		// through pes2.
		Zival pes2 = pes;
		pes.setIme("Rexi");
		System.out.println(pes2.getIme());
		
		
		
		// pogoj1 cannot be below 0 and above 1 at once, so the condition depends only on pogoj2 ==
		// 0.
		if( ((pogoj1 < 0) && (pogoj1 > 1)) || (pogoj2 == 0)){
			
		}
		
		
	}
	
	protected static void dates() {
		Long unixTime = System.currentTimeMillis();
		new Date(0);
		SimpleDateFormat df = new SimpleDateFormat("dd.MM 'ob' HH:mm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(unixTime);
		// This moves one day back, then ten months forward. MONTH starts at 0.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		calendar.add(Calendar.MONTH, 10);
		Integer danVTednu = calendar.get(Calendar.DAY_OF_WEEK);
		Integer mesec = calendar.get(Calendar.MONTH);
		Integer ura = calendar.get(Calendar.HOUR_OF_DAY);
		if( danVTednu == Calendar.WEDNESDAY ){
			System.out.println("danes je sreda");
		}
		Long unixTime2 = calendar.getTimeInMillis();
		Date novDatum = calendar.getTime();
		System.out.println( df.format(novDatum) );
		
	}
	
	protected static void numbers() {
		
		int interger = 0;
		long lon = 0;
		double dub = 0.5;
		float fl = 0.5f;
		interger = (int) lon;
		dub = interger;
		interger = (int)dub;
		Integer stevilo = Integer.parseInt("55");
		Long long1 = 0l;
		Double double1 = 0.0;
		Float floa = 532434.44f;
		// This truncates toward zero: 532434.44f gives 532434.
		interger = floa.intValue();
		
		// At most two fraction digits with groups of three, so 532434.44f prints as "$532,434.44".
		DecimalFormat df = new DecimalFormat("$###,###.##");
		System.out.println(  df.format(floa) );
		
		
	}
	
	protected static void strings() {
		
		String pozdrav = "Lep pozdravček";
		pozdrav = pozdrav + (" vsem");
		Integer indexPozdrav = pozdrav.indexOf("pozdrav");
		// "Lep pozdravček vsem" has "pozdrav" starting at index 4, so indices 4 to 13 give
		// "pozdravček".
		pozdrav = pozdrav.substring(4, 14);
		System.out.println( pozdrav );		
		
	}
	
	
	
	
	protected static void zacniStreznik() {
		Logger logger = Logger.getLogger(Main.class);
		logger.info("Program se zacenja");
		
		httpServer = Main.startServer();
		
		// Dodaj shutdown pri prekinitvi programa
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
		OgradaSet ograda = zapisovalec.preberi(OgradaSet.class,2  );
		
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(OgradaSet.class, "ograda.xml");
		xml.shrani(ograda);
	}
	
	private static void preberiIzXml() {
		OgradaSet ograda = null;
		
		ZapisovalecXML<OgradaSet> xml = new ZapisovalecXML<OgradaSet>(OgradaSet.class, "ograda.xml");
		ograda = xml.preberi();
	}
	
	

	
	private static URI getBaseURI() {
		return UriBuilder.fromUri("http://0.0.0.0/")
				.port(8080)
				.build();
	}
	
	/**
	 * Zazene strežnik
	 * @return HttpServer
	 */
	public static HttpServer startServer() {
		HttpServer httpServer = null;
		
		
	    //create a resource config with the REST services and Jackson support
	    final ResourceConfig resourceConfig = new ResourceConfig();
	    resourceConfig.registerClasses( TestService.class, ZivaliService.class, OgradaService.class);
	    resourceConfig.register(JacksonFeature.class);
	    
	    //create and start a new instance of grizzly http server
	    //exposing the Jersey application at getBaseURI()
	    
	    try{
	    		// The last argument starts the server at once. On failure only a message with its
	    		// cause is printed and null is returned.
	    		httpServer = GrizzlyHttpServerFactory.createHttpServer(getBaseURI(), resourceConfig, true);
	    }catch(Exception e){
	    		System.out.println("Napaka pri kreaciji strznika: " + e.getMessage());
	    }
	    return httpServer;
	}
	

	
	public static void rocniVnos(){
		OgradaSet ograda = null;
		VnosPodatkov vnosPodatkov = new VnosPodatkov();
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		
		ograda = hibernate.preberi(OgradaSet.class, 2);
		ograda.dodajZivali( vnosPodatkov.dodajVecZivali() ); 
		ograda.izipisiVseZivali();
		
		// The location is looked up from the IP only if the enclosure has none. It gets the
		// enclosure id before saving, so both are stored together; a failed lookup (null) is
		// left out.
		if( ograda.getLokacija() == null ){
			Lokacija lokacija = IpApiJersey.mojaLokacija();
			if( lokacija != null ){
				lokacija.setOgradaId( ograda.getId() );
				ograda.setLokacija( lokacija );
			}
		}
		
		hibernate.shrani(ograda);
	}
	
	

}
