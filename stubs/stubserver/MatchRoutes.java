/*
 * Part of the stand-in for the app's REST server (see StubServer): the match map page and say-hi links.
 */
package stubserver;

public class MatchRoutes {
	private final StubServer server;

	MatchRoutes(StubServer server) {
		this.server = server;
	}
}
