/*
 * Part of the stand-in for the app's REST server (see StubServer): groups: create, search, join, members, notices, settings.
 */
package stubserver;

import com.google.gson.JsonObject;

public class GroupRoutes {
	private final StubServer server;

	GroupRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/group/{id}/notice/", this::notice);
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
}
