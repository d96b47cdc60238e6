/*
 * Exposes dog records under /zival/pes. Two GET forms read one dog by id, from a query parameter
 * or from the path. POST stores a dog sent in the body, and DELETE removes one by query id. Each
 * call creates its own ZapisovalecHibernate.
 */
package si.caltanor.service.rest;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import si.caltanor.model.Pes;
import si.caltanor.service.ZapisovalecHibernate;

@Path("/zival")
public class ZivaliService {
	
	@GET @Path("/pes") @Produces(MediaType.APPLICATION_JSON)
	public Response getPes(@QueryParam("id") Integer id) {
		Pes pes = null;
		
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		pes = hibernate.preberi(Pes.class, id);
		// When preberi returns null, the answer is 204 No Content rather than 404.
		if (pes == null) {
			return Response.noContent().build();
		}
		else {
			return Response.ok(pes).build();
		}
	}
	
	/**
	 * Same lookup as getPes, but the id comes from the path and XML may also be produced.
	 */
	@GET @Path("/pes/{id}") @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response getPesPath(@PathParam("id") Integer id) {
		Pes pes = null;
		
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		pes = hibernate.preberi(Pes.class, id);
		if (pes == null) {
			return Response.noContent().build();
		}
		else {
			return Response.ok(pes).build();
		}
	}
	
	@POST @Path("/pes") @Produces(MediaType.APPLICATION_JSON)
	public Response shraniPsa(Pes pes) {
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		hibernate.shrani(pes);
		// Returns the same object that was passed to shrani.
		return Response.ok(pes).build();		
	}
	
	@DELETE @Path("/pes") @Produces(MediaType.TEXT_PLAIN)
	public Response izbrisiPsa(@QueryParam("id") Integer id) {
		ZapisovalecHibernate hibernate = new ZapisovalecHibernate();
		// The record is read first so that izbrisi receives an entity, not an id.
		Pes pes = hibernate.preberi(Pes.class, id);
		hibernate.izbrisi(pes);
		
		return Response.ok("Izbrisano").build();
		
	}
	
	
}
