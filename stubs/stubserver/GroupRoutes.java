/*
 * Part of the stand-in for the app's REST server (see StubServer): groups: create, search, join, members, notices, settings.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GroupRoutes {
	/** Only the group's leader may do this. */
	public static final int NOT_LEADER = 12001;
	/** The group is gone (dissolved), or the caller was removed from it. */
	public static final int NO_GROUP = 12002;
	public static final int NOT_MEMBER = 12003;
	public static final int BAD_INPUT = 12004;
	/** The group's join method doesn't allow this way in. */
	public static final int WRONG_METHOD = 8203;
	public static final int WRONG_PASSWORD = 8204;

	private final StubServer server;
	/** Per group id, the users its leader removed (until they join again). */
	private final Map<String, Set<String>> removed = new LinkedHashMap<String, Set<String>>();

	GroupRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/groups/", this::myGroups);
		server.route("POST", "v0/web/group/", this::create);
		server.route("GET", "v0/group/{gid}/", this::detail);
		server.route("DELETE", "v0/group/{gid}/", this::dissolve);
		server.route("GET", "v0/group/{gid}/profile/", this::profile);
		server.route("PUT", "v0/group/{gid}/profile/", this::updateProfile);
		server.route("POST", "v0/web/group/{gid}/enter/", this::enter);
		server.route("POST", "v0/group/{gid}/applyenter/", this::apply);
		server.route("POST", "v0/group/{gid}/enterbynum/", this::enterByNumber);
		server.route("POST", "v0/group/{gid}/exit/", this::exit);
		server.route("POST", "v0/group/{gid}/remove/{uid}/", this::removeMember);
		server.route("GET", "v0/group/{gid}/notice/", this::notice);
		server.route("POST", "v0/group/{gid}/notice/", this::publishNotice);
		server.route("GET", "v0/group/search/namekeyword/{kw}/", this::search);
		server.route("GET", "v0/info/havecompanyaddrview/", this::hasCompanyAddress);
	}

	/** "0" free, "1" by application, "2" by password, from the app's NOAUTH / APPLY / WORD (or the digit itself). */
	static String enterType(String method) {
		if ("NOAUTH".equals(method) || "0".equals(method)) {
			return "0";
		}
		if ("WORD".equals(method) || "2".equals(method)) {
			return "2";
		}
		return "1";
	}

	/** A group as the group lists show it; the password only to its members. */
	private JsonObject summary(Groups.Group group, Users.User viewer) {
		JsonObject json = new JsonObject();
		json.addProperty("createDate", group.createDate);
		json.addProperty("leaderId", group.leaderId);
		json.addProperty("sequenceId", group.id);
		json.addProperty("id", group.id);
		json.addProperty("enterNum", group.members.containsKey(viewer.id) ? group.enterNum : "");
		json.addProperty("name", group.name);
		json.addProperty("count", String.valueOf(group.members.size()));
		json.addProperty("avatar", group.avatar);
		json.addProperty("desc", group.desc);
		return json;
	}

	/** The group of the path, or null when it doesn't exist or the user was removed from it. */
	private Groups.Group group(Call call, Users.User user) {
		Groups.Group group = server.groups.byId(call.param("gid"));
		if (group == null || removedFrom(group).contains(user.id)) {
			return null;
		}
		return group;
	}

	private synchronized Set<String> removedFrom(Groups.Group group) {
		Set<String> set = removed.get(group.id);
		if (set == null) {
			set = new HashSet<String>();
			removed.put(group.id, set);
		}
		return set;
	}

	private void join(Groups.Group group, String userId) {
		server.groups.join(group, userId);
		synchronized (this) {
			removedFrom(group).remove(userId);
		}
	}

	private Reply myGroups(Call call) {
		Users.User me = call.requireUser();
		JsonArray list = new JsonArray();
		for (Groups.Group group : server.groups.of(me.id)) {
			list.add(summary(group, me));
		}
		return Reply.ok(list);
	}

	private Reply create(Call call) {
		Users.User me = call.requireUser();
		JsonObject body = call.object();
		String name = Users.string(body, "name").trim();
		if (name.isEmpty()) {
			return Reply.fail(BAD_INPUT, "圈子名称不能为空");
		}
		Groups.Group group = server.groups.create(me.id);
		applyProfile(group, body);
		return Reply.ok(summary(group, me));
	}

	private void applyProfile(Groups.Group group, JsonObject body) {
		JsonElement method = body.get("entermethod");
		JsonObject enter = method != null && method.isJsonObject() ? method.getAsJsonObject() : new JsonObject();
		synchronized (server.groups) {
			group.name = Users.string(body, "name").trim();
			group.avatar = Users.string(body, "avatar");
			group.desc = Users.string(body, "desc");
			group.enterType = enterType(Users.string(enter, "type"));
			String number = Users.string(enter, "number");
			group.enterNum = number.isEmpty() ? "000000" : number;
		}
	}

	/** The group with its notice and its members, each scored against the caller. */
	private Reply detail(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子已解散或你已被移出");
		}
		JsonObject data = new JsonObject();
		data.addProperty("notice", group.notice);
		data.addProperty("seqId", group.id);
		data.addProperty("leaderId", group.leaderId);
		data.addProperty("name", group.name);
		data.addProperty("noticePublishDate", group.noticeDate);
		data.addProperty("id", group.id);
		data.addProperty("avatar", group.avatar);
		data.addProperty("desc", group.desc);
		JsonArray members = new JsonArray();
		List<String> ids;
		synchronized (server.groups) {
			ids = new ArrayList<String>(group.members.keySet());
		}
		for (String id : ids) {
			Users.User member = server.users.byId(id);
			if (member != null) {
				members.add(memberScore(me, member));
			}
		}
		data.add("memberScoreList", members);
		return Reply.ok(data);
	}

	/** {score, reasons, userInfo} of member as seen by me; my own entry has no score. */
	JsonObject memberScore(Users.User me, Users.User member) {
		JsonObject entry = new JsonObject();
		JsonArray reasons = new JsonArray();
		int score = 0;
		if (!member.id.equals(me.id)) {
			Scores.Score s = Scores.of(me, member, server.groups);
			score = s.score;
			for (Integer reason : s.reasons) {
				reasons.add(reason);
			}
		}
		entry.addProperty("score", score);
		entry.add("reasons", reasons);
		entry.add("userInfo", Users.basicInfo(member));
		return entry;
	}

	private Reply dissolve(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!group.leaderId.equals(me.id)) {
			return Reply.fail(NOT_LEADER, "只有圈主可以解散圈子");
		}
		server.groups.remove(group.id);
		return Reply.ok();
	}

	private Reply profile(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("avatar", group.avatar);
		data.addProperty("name", group.name);
		data.addProperty("desc", group.desc);
		JsonObject enter = new JsonObject();
		enter.addProperty("type", group.enterType);
		enter.addProperty("number", group.members.containsKey(me.id) ? group.enterNum : "");
		data.add("entermethod", enter);
		return Reply.ok(data);
	}

	private Reply updateProfile(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!group.leaderId.equals(me.id)) {
			return Reply.fail(NOT_LEADER, "只有圈主可以修改圈子资料");
		}
		JsonObject body = call.object();
		if (Users.string(body, "name").trim().isEmpty()) {
			return Reply.fail(BAD_INPUT, "圈子名称不能为空");
		}
		applyProfile(group, body);
		return Reply.ok();
	}

	private Reply enter(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!"0".equals(group.enterType)) {
			return Reply.fail(WRONG_METHOD, "此圈子需要申请或口令加入");
		}
		join(group, me.id);
		return Reply.ok();
	}

	/** The application reaches the leader as a helper message; agreeing to it lets the applicant in. */
	private Reply apply(Call call) {
		final Users.User me = call.requireUser();
		final Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!"1".equals(group.enterType)) {
			return Reply.fail(WRONG_METHOD, "此圈子无需申请");
		}
		String content = me.name() + "申请加入圈子“" + group.name + "”：" + call.field("message");
		server.messages.send(group.leaderId, Messages.TYPE_CONSENT, content, me.text(12), new Runnable() {
			@Override
			public void run() {
				if (server.groups.byId(group.id) != null) {
					join(group, me.id);
				}
			}
		});
		return Reply.ok();
	}

	private Reply enterByNumber(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!"2".equals(group.enterType)) {
			return Reply.fail(WRONG_METHOD, "此圈子无需口令");
		}
		if (!group.enterNum.equals(call.field("enternum"))) {
			return Reply.fail(WRONG_PASSWORD, "口令错误");
		}
		join(group, me.id);
		return Reply.ok();
	}

	private Reply exit(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!group.members.containsKey(me.id)) {
			return Reply.fail(NOT_MEMBER, "你不在此圈子中");
		}
		if (group.leaderId.equals(me.id)) {
			return Reply.fail(NOT_LEADER, "圈主不能退出，只能解散圈子");
		}
		server.groups.leave(group, me.id);
		return Reply.ok();
	}

	private Reply removeMember(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!group.leaderId.equals(me.id)) {
			return Reply.fail(NOT_LEADER, "只有圈主可以移除成员");
		}
		String uid = call.param("uid");
		if (uid.equals(me.id) || !group.members.containsKey(uid)) {
			return Reply.fail(NOT_MEMBER, "该用户不是圈子成员");
		}
		server.groups.leave(group, uid);
		synchronized (this) {
			removedFrom(group).add(uid);
		}
		return Reply.ok();
	}

	private Reply notice(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("noticePublishDate", group.noticeDate);
		data.addProperty("notice", group.notice);
		Users.User publisher = server.users.byId(group.noticePublisherId);
		if (publisher != null) {
			JsonObject json = new JsonObject();
			json.addProperty("userid", publisher.id);
			json.addProperty("realName", publisher.name());
			data.add("noticePublisher", json);
		}
		return Reply.ok(data);
	}

	private Reply publishNotice(Call call) {
		Users.User me = call.requireUser();
		Groups.Group group = group(call, me);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!group.leaderId.equals(me.id)) {
			return Reply.fail(NOT_LEADER, "只有圈主可以发布公告");
		}
		String notice = call.field("notice").trim();
		if (notice.isEmpty()) {
			return Reply.fail(BAD_INPUT, "公告不能为空");
		}
		synchronized (server.groups) {
			group.notice = notice;
			group.noticeDate = Clock.now();
			group.noticePublisherId = me.id;
		}
		return Reply.ok();
	}

	/** Groups whose name holds the keyword; joinList names those of them I belong to. */
	private Reply search(Call call) {
		Users.User me = call.requireUser();
		String keyword = call.param("kw").trim();
		JsonArray joined = new JsonArray();
		JsonArray matches = new JsonArray();
		for (Groups.Group group : server.groups.all()) {
			if (keyword.isEmpty() || group.name == null || !group.name.contains(keyword)) {
				continue;
			}
			matches.add(summary(group, me));
			if (group.members.containsKey(me.id)) {
				joined.add(group.id);
			}
		}
		JsonObject data = new JsonObject();
		data.add("joinList", joined);
		data.add("matchList", matches);
		return Reply.ok(data);
	}

	/** Whether I saved a company address with its place on the map (typeId 6). */
	private Reply hasCompanyAddress(Call call) {
		Users.User me = call.requireUser();
		JsonObject address = me.infos.get(6);
		JsonObject data = new JsonObject();
		data.addProperty("hasCompanyAddr", !Users.string(address, "valueStr2").isEmpty()
				&& !Users.string(address, "valueStr3").isEmpty());
		return Reply.ok(data);
	}
}
