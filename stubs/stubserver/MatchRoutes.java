/*
 * Part of the stand-in for the app's REST server (see StubServer): the match map page and say-hi links.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MatchRoutes {
	private final StubServer server;
	/** The greetings made so far: {from, to, words, targetAddr, srcAddr, link}, oldest first. */
	public final List<JsonObject> sayHis = new ArrayList<JsonObject>();

	MatchRoutes(StubServer server) {
		this.server = server;
		// added for the WeChat say-hi share (issue 10); the map issue owns this class
		server.route("POST", "v1.1.4/sns/sayhi/getlink/", this::sayHiLink);
	}

	/** Keeps a greeting to targetUserid and answers the link of its page: data.link. */
	private Reply sayHiLink(Call call) {
		Users.User me = call.requireUser();
		Users.User target = server.users.byId(call.field("targetUserid"));
		if (target == null) {
			return Reply.fail(404, "用户不存在");
		}
		JsonObject sayHi = new JsonObject();
		synchronized (sayHis) {
			sayHi.addProperty("from", me.id);
			sayHi.addProperty("to", target.id);
			sayHi.addProperty("words", call.field("words"));
			sayHi.add("targetAddr", call.object().get("targetAddr"));
			sayHi.add("srcAddr", call.object().get("srcAddr"));
			sayHi.addProperty("link", server.url() + "v0/web/sharelink/sayhi/?id=" + (sayHis.size() + 1));
			sayHis.add(sayHi);
		}
		JsonObject data = new JsonObject();
		data.addProperty("link", sayHi.get("link").getAsString());
		return Reply.ok(data);
	}
}
