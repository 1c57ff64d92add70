/*
 * Part of the stand-in for the app's REST server (see StubServer): the match map page and say-hi links.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MatchRoutes {
	private final StubServer server;

	MatchRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/home/matchupmappage/", this::page);
		server.route("POST", "v1.1.4/sns/sayhi/getlink/", this::sayHiLink);
		server.route("GET", "v0/web/sayhi/", this::sayHiPage);
	}

	/**
	 * The match map of the logged-in user: each friend and each member of each of the user's
	 * groups with the score against the user, the user's cards that have coordinates, and the
	 * user's own short profile.
	 */
	private Reply page(Call call) {
		Users.User me = call.requireUser();
		JsonArray friendList = new JsonArray();
		for (String[] friend : server.friends.friendsOf(me.id)) {
			Users.User user = server.users.byId(friend[0]);
			if (user != null) {
				friendList.add(memberScore(me, user));
			}
		}
		JsonArray groupList = new JsonArray();
		for (Groups.Group group : server.groups.of(me.id)) {
			groupList.add(group(me, group));
		}
		JsonArray cloudCards = new JsonArray();
		for (Cards.Card card : server.cards.of(me.id)) {
			JsonObject address = card.data.getAsJsonObject("companyAddress");
			if (address != null && !Users.string(address, "latitude").isEmpty()
					&& !Users.string(address, "longitude").isEmpty()) {
				cloudCards.add(card.json());
			}
		}
		JsonObject data = new JsonObject();
		data.add("groupList", groupList);
		data.add("friendList", friendList);
		data.add("cloudCards", cloudCards);
		data.add("selfInfo", Users.basicInfo(me));
		return Reply.ok(data);
	}

	/** {score, reasons, userInfo} of user as seen by me. */
	JsonObject memberScore(Users.User me, Users.User user) {
		Scores.Score score = Scores.of(me, user, server.groups);
		JsonObject item = new JsonObject();
		item.addProperty("score", score.score);
		JsonArray reasons = new JsonArray();
		for (Integer reason : score.reasons) {
			reasons.add(reason);
		}
		item.add("reasons", reasons);
		item.add("userInfo", Users.basicInfo(user));
		return item;
	}

	/** A group with its notice and the other members, each scored against me. */
	private JsonObject group(Users.User me, Groups.Group group) {
		JsonObject json = new JsonObject();
		json.addProperty("id", group.id);
		json.addProperty("seqId", group.id);
		json.addProperty("name", text(group.name));
		json.addProperty("avatar", text(group.avatar));
		json.addProperty("desc", text(group.desc));
		json.addProperty("leaderId", group.leaderId);
		json.addProperty("notice", text(group.notice));
		json.addProperty("noticePublishDate", text(group.noticeDate));
		JsonArray members = new JsonArray();
		for (String memberId : group.members.keySet()) {
			Users.User member = server.users.byId(memberId);
			if (member != null && !member.id.equals(me.id)) {
				members.add(memberScore(me, member));
			}
		}
		json.add("memberScoreList", members);
		return json;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	/**
	 * A say-hi link for the target user: a page of this server that shows who greets whom with
	 * which words (empty ones too, as the app sends them unchecked). Without the target user there
	 * is no link.
	 */
	private Reply sayHiLink(Call call) throws UnsupportedEncodingException {
		Users.User me = call.requireUser();
		Users.User target = server.users.byId(call.field("targetUserid"));
		if (target == null) {
			return Reply.fail(404, "用户不存在");
		}
		String words = call.field("words").trim();
		JsonObject data = new JsonObject();
		data.addProperty("link", server.url() + "v0/web/sayhi/?from=" + me.id + "&to=" + target.id + "&words="
				+ URLEncoder.encode(words, "UTF-8"));
		return Reply.ok(data);
	}

	private Reply sayHiPage(Call call) {
		Users.User from = server.users.byId(call.query.get("from"));
		Users.User to = server.users.byId(call.query.get("to"));
		if (from == null || to == null) {
			return Reply.status(404, "not found");
		}
		return Reply.html("<html><body><h3>" + escape(from.name()) + " 向 " + escape(to.name()) + " 打招呼</h3><p>"
				+ escape(text(call.query.get("words"))) + "</p></body></html>");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
