/*
 * Part of the stand-in for the app's REST server (see StubServer): a user's profile ("archive"),
 * built from the fields saved through v0/infos/. Opening someone else's profile records a visit.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProfileRoutes {
	private final StubServer server;

	ProfileRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/info/archive/{uid}/", this::archive);
		server.route("GET", "v0/web/groupmatchrankinglist/{uid}/{gid}/", this::groupMatchRanking);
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

	/**
	 * The data of the web page's group ranking view (#/groupmatchrankinglist/{uid}/{gid}): the
	 * group's other members ranked by their match score with uid, highest first.
	 */
	private Reply groupMatchRanking(Call call) {
		call.requireUser();
		Users.User user = server.users.byId(call.param("uid"));
		Groups.Group group = server.groups.byId(call.param("gid"));
		if (user == null || group == null || !group.members.containsKey(user.id)) {
			return Reply.fail(GroupRoutes.NO_GROUP, "圈子不存在");
		}
		List<JsonObject> entries = new ArrayList<JsonObject>();
		for (String id : new ArrayList<String>(group.members.keySet())) {
			Users.User member = server.users.byId(id);
			if (member != null && !member.id.equals(user.id)) {
				entries.add(server.groupRoutes.memberScore(user, member));
			}
		}
		Collections.sort(entries, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return b.get("score").getAsInt() - a.get("score").getAsInt();
			}
		});
		JsonArray list = new JsonArray();
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).addProperty("rank", i + 1);
			list.add(entries.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("groupName", group.name);
		data.add("rankingList", list);
		return Reply.ok(data);
	}
}
