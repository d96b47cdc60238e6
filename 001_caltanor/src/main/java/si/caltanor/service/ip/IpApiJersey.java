package si.caltanor.service.ip;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.Response;

import si.caltanor.model.Lokacija;

public class IpApiJersey {
	/**
	 * Privzeti naslov storitve; sistemska lastnost ipapi.naslov ga nadomesti.
	 */
	private static final String naslov = "http://ip-api.com/xml";
	
	public static Lokacija mojaLokacija() {
		Lokacija lokacija = null;
		Client client = ClientBuilder.newClient();
		Response response = null;
		
		try {
			response = client.target(System.getProperty("ipapi.naslov", naslov)).request().get(); //glavni klic
		} catch (Exception e) {
			System.out.println("jersey napaka");
		}
		
		if (response != null && response.getStatus()==Response.Status.OK.getStatusCode()) {
			lokacija = response.readEntity(Lokacija.class);
		}
		// Closing the client also closes its response. lokacija stays null when the call failed.
		client.close();
		return lokacija;
	}
}
