/*
 * Part of the stand-in for the app's REST server (see StubServer): the "me" tab: unread counts, visitors, feedback.
 */
package stubserver;

public class MeRoutes {
	private final StubServer server;

	MeRoutes(StubServer server) {
		this.server = server;
	}
}
