/*
 * Part of the stand-in for the app's REST server (see StubServer): a user's profile ("archive"),
 * built from the fields saved through v0/infos/ (opening someone else's profile records a visit);
 * the match score of two users; whether two users are friends, and friend requests; and the web
 * page the app shows in a WebView (v0/web/framework/) with the ranking data it loads: a group's
 * members ranked by their match score with one user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProfileRoutes {
	/** The names of the score reasons, by index (the profile screen's ten categories). */
	static final String[] REASONS = { "行业相似", "业务相关", "需求相关", "优势资源", "关注领域", "团体组织", "校友", "爱好相同",
			"老乡", "距离" };

	private final StubServer server;
	private final String framework;

	ProfileRoutes(StubServer server) {
		this.server = server;
		this.framework = resource("framework.html");
		server.route("GET", "v0/info/archive/{uid}/", this::archive);
		server.route("GET", "v0/relation/score/user/{me}/user/{uid}/", this::score);
		server.route("GET", "v0/friend/isfriend/{uid}/", this::isFriend);
		server.route("GET", "v0/web/framework/", this::framework);
		server.route("GET", "v0/web/groupmatchrankinglist/{uid}/{gid}/", this::ranking);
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

	/** data.score: the same rule as the match map (Scores.of), with the reasons. */
	private Reply score(Call call) {
		call.requireUser();
		Users.User a = server.users.byId(call.param("me"));
		Users.User b = server.users.byId(call.param("uid"));
		if (a == null || b == null) {
			return Reply.fail(404, "用户不存在");
		}
		return Reply.ok(score(Scores.of(a, b, server.groups)));
	}

	private Reply isFriend(Call call) {
		Users.User me = call.requireUser();
		JsonObject data = new JsonObject();
		data.addProperty("isFriend", server.friends.areFriends(me.id, call.param("uid")));
		return Reply.ok(data);
	}

	/** The single page app; its route (after #) is read by the page's script, never sent here. */
	private Reply framework(Call call) {
		return Reply.html(framework);
	}

	/**
	 * The data of the page's #/groupmatchrankinglist/{uid}/{gid} route: the group, the user's
	 * profile, and the other members ranked by their score with the user (best first). The page
	 * asks without the app's session (a WebView has its own cookies), so the ids come from the
	 * path; self tells whether a session of that user made the call.
	 */
	private Reply ranking(Call call) {
		final Users.User user = server.users.byId(call.param("uid"));
		Groups.Group group = server.groups.byId(call.param("gid"));
		if (user == null || group == null) {
			return Reply.fail(404, user == null ? "用户不存在" : "圈子不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (String id : new ArrayList<String>(group.members.keySet())) {
			Users.User member = server.users.byId(id);
			if (member == null || member.id.equals(user.id)) {
				continue;
			}
			JsonObject row = score(Scores.of(user, member, server.groups));
			row.add("userInfo", Users.basicInfo(member));
			rows.add(row);
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return b.get("score").getAsInt() - a.get("score").getAsInt();
			}
		});
		JsonArray ranking = new JsonArray();
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).addProperty("rank", i + 1);
			ranking.add(rows.get(i));
		}
		JsonObject groupInfo = new JsonObject();
		groupInfo.addProperty("id", group.id);
		groupInfo.addProperty("name", group.name);
		groupInfo.addProperty("avatar", group.avatar);
		groupInfo.addProperty("memberCount", group.members.size());
		JsonObject data = new JsonObject();
		data.add("group", groupInfo);
		data.add("user", Users.archive(user));
		Users.User caller = call.user();
		data.addProperty("self", caller != null && caller.id.equals(user.id));
		data.add("ranking", ranking);
		return Reply.ok(data);
	}

	private static JsonObject score(Scores.Score score) {
		JsonObject data = new JsonObject();
		data.addProperty("score", score.score);
		JsonArray reasons = new JsonArray();
		JsonArray names = new JsonArray();
		for (int reason : score.reasons) {
			reasons.add(reason);
			names.add(REASONS[reason]);
		}
		data.add("reasons", reasons);
		data.add("reasonNames", names);
		return data;
	}

	private static String resource(String name) {
		InputStream in = ProfileRoutes.class.getResourceAsStream(name);
		if (in == null) {
			throw new IllegalStateException("missing " + name);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
