/*
 * Part of the stand-in for the app's REST server (see StubServer): the cloud cards and the card-scan service.
 */
package stubserver;

public class CardRoutes {
	private final StubServer server;

	CardRoutes(StubServer server) {
		this.server = server;
	}
}
