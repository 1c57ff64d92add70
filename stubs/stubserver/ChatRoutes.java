/*
 * Part of the stand-in for the app's REST server (see StubServer): the chat relay that the
 * Easemob SDK stand-in talks to. A chat account is the user id with the user's chat password;
 * text messages are kept in memory, and either side reads their conversation back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatRoutes {
	private final StubServer server;
	private final List<JsonObject> messages = new ArrayList<JsonObject>();

	ChatRoutes(StubServer server) {
		this.server = server;
		server.route("POST", "easemob/login/", this::login);
		server.route("POST", "easemob/messages/", this::send);
		server.route("GET", "easemob/messages/", this::read);
	}

	private Reply login(Call call) {
		Users.User user = server.users.byId(call.field("username"));
		if (user == null || !user.easemobPassword().equals(call.field("password"))) {
			return Reply.fail(204, "用户名或密码错误");
		}
		return Reply.ok();
	}

	private Reply send(Call call) {
		JsonObject message = call.object();
		if (server.users.byId(call.field("from")) == null || server.users.byId(call.field("to")) == null) {
			return Reply.fail(404, "用户不存在");
		}
		message.addProperty("msgTime", System.currentTimeMillis());
		synchronized (messages) {
			messages.add(message);
		}
		return Reply.ok();
	}

	/** GET easemob/messages/?user=&peer= : the conversation of user with peer, oldest first. */
	private Reply read(Call call) {
		String user = call.query.get("user");
		String peer = call.query.get("peer");
		if (server.users.byId(user) == null || server.users.byId(peer) == null) {
			return Reply.fail(404, "用户不存在");
		}
		return Reply.ok(conversation(user, peer));
	}

	/** The messages between two users, oldest first (for the chat screen and tests). */
	public JsonArray conversation(String user, String peer) {
		JsonArray list = new JsonArray();
		synchronized (messages) {
			for (JsonObject message : messages) {
				String from = message.get("from").getAsString();
				String to = message.get("to").getAsString();
				if (from.equals(user) && to.equals(peer) || from.equals(peer) && to.equals(user)) {
					list.add(message);
				}
			}
		}
		return list;
	}
}
