/*
 * Serves one enclosure set by id over GET, reading it through a new ZapisovalecHibernate and
 * returning it as XML or JSON.
 */
package si.caltanor.service.rest;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import si.caltanor.model.OgradaSet;
import si.caltanor.service.ZapisovalecHibernate;

@Path("/ograda")
public class OgradaService {
	
	@GET @Path("/{id}")	@Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
	public Response getOgrada(@PathParam("id") Integer id) {
		OgradaSet ograda = null;
		ZapisovalecHibernate zapisovalecHibernate = new ZapisovalecHibernate();
		ograda = zapisovalecHibernate.preberi(OgradaSet.class, id);
		
		
		// The ok response is built even when preberi returns null, unlike ZivaliService, which
		// answers with no content.
		return Response.ok(ograda).build();
	}
}
