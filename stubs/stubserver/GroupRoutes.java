/*
 * Part of the stand-in for the app's REST server (see StubServer): groups: create, search, join, members, notices, settings.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class GroupRoutes {
	private final StubServer server;

	GroupRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/group/{id}/notice/", this::notice);
		server.route("GET", "v0/groups/", this::myGroups);
		server.route("GET", "v0/group/{id}/profile/", this::profile);
	}

	/** The group's notice: {notice, noticePublishDate, noticePublisher{userid, realName}}. */
	private Reply notice(Call call) {
		call.requireUser();
		Groups.Group group = server.groups.byId(call.param("id"));
		if (group == null) {
			return Reply.fail(12002, "圈子不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("notice", group.notice);
		data.addProperty("noticePublishDate", group.noticeDate);
		Users.User publisher = server.users.byId(group.noticePublisherId);
		if (publisher != null) {
			JsonObject person = new JsonObject();
			person.addProperty("userid", publisher.id);
			person.addProperty("realName", publisher.name());
			data.add("noticePublisher", person);
		}
		return Reply.ok(data);
	}

	/** The groups I belong to, in the shape GroupResponse.parseGroupList reads. */
	private Reply myGroups(Call call) {
		JsonArray list = new JsonArray();
		for (Groups.Group group : server.groups.of(call.requireUser().id)) {
			JsonObject item = new JsonObject();
			item.addProperty("createDate", group.createDate);
			item.addProperty("leaderId", group.leaderId);
			item.addProperty("sequenceId", group.id);
			item.addProperty("id", group.id);
			item.addProperty("enterNum", group.enterNum);
			item.addProperty("name", group.name);
			item.addProperty("count", String.valueOf(group.members.size()));
			item.addProperty("avatar", group.avatar == null ? "" : group.avatar);
			item.addProperty("desc", group.desc == null ? "" : group.desc);
			list.add(item);
		}
		return Reply.ok(list);
	}

	/** A group's card: avatar, name, description and how to join (GroupCardEntity). */
	private Reply profile(Call call) {
		call.requireUser();
		Groups.Group group = server.groups.byId(call.param("id"));
		if (group == null) {
			return Reply.fail(404, "圈子不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("avatar", group.avatar);
		data.addProperty("name", group.name);
		data.addProperty("desc", group.desc);
		JsonObject enter = new JsonObject();
		enter.addProperty("type", group.enterType);
		enter.addProperty("number", group.enterNum);
		data.add("entermethod", enter);
		return Reply.ok(data);
	}
}
