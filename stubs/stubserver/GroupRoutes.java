/*
 * Part of the stand-in for the app's REST server (see StubServer): groups: create, search, join, members, notices, settings.
 */
package stubserver;

public class GroupRoutes {
	private final StubServer server;

	GroupRoutes(StubServer server) {
		this.server = server;
	}
}
