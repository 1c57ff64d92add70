/*
 * Part of the stand-in for the app's REST server (see StubServer): the group feed: posts, praises, replies.
 */
package stubserver;

public class FeedRoutes {
	private final StubServer server;

	FeedRoutes(StubServer server) {
		this.server = server;
	}
}
