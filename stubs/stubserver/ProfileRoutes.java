/*
 * Part of the stand-in for the app's REST server (see StubServer): a user's profile ("archive"),
 * built from the fields saved through v0/infos/. Opening someone else's profile records a visit.
 */
package stubserver;

public class ProfileRoutes {
	private final StubServer server;

	ProfileRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/info/archive/{uid}/", this::archive);
	}

	private Reply archive(Call call) {
		Users.User me = call.requireUser();
		Users.User user = server.users.byId(call.param("uid"));
		if (user == null) {
			return Reply.fail(404, "用户不存在");
		}
		if (!user.id.equals(me.id)) {
			server.visits.record(me.id, user.id);
		}
		return Reply.ok(Users.archive(user));
	}
}
