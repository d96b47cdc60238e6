/*
 * Answers GET on /test with the fixed string Pozdrav, declared as JSON, and takes no input.
 */
package si.caltanor.service.rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/test")
public class TestService {

	@GET @Produces(MediaType.APPLICATION_JSON)
	public Response testKlica() {
		return Response.ok("Pozdrav").build();
	}
}
