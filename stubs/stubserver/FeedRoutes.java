/*
 * Part of the stand-in for the app's REST server (see StubServer): the group feed: posts, praises, replies.
 * Only the group's members read and write its feed; a post is deleted by its publisher alone.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedRoutes {
	public static final int NO_GROUP = 12002;
	public static final int NOT_MEMBER = 12003;
	public static final int NO_POST = 13001;
	public static final int NOT_PUBLISHER = 13002;
	public static final int EMPTY_CONTENT = 13003;

	/** One post ("动态") of a group feed. */
	public static class Post {
		public final String id;
		public final String groupId;
		public final String publisherId;
		public final String publishDate;
		public String title = "";
		public int infoType = 1;
		public String content = "";
		public final List<String> picList = new ArrayList<String>();
		/** The ids of the users who praised it, in order; each user once. */
		public final List<String> praisers = new ArrayList<String>();
		public final List<Comment> replies = new ArrayList<Comment>();

		Post(String id, String groupId, String publisherId) {
			this.id = id;
			this.groupId = groupId;
			this.publisherId = publisherId;
			this.publishDate = Clock.now();
		}
	}

	/** A reply to a post; repliedId is what the app sent ("0": the post itself). */
	public static class Comment {
		public final String replierId;
		public final String repliedId;
		public final String content;
		public final String replyDate;

		Comment(String replierId, String repliedId, String content) {
			this.replierId = replierId;
			this.repliedId = repliedId;
			this.content = content;
			this.replyDate = Clock.now();
		}
	}

	private final StubServer server;
	/** All posts by id, oldest first. */
	private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	private int nextId = 5001;

	FeedRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/dynamicinfos/group/{gid}/", this::list);
		server.route("POST", "v0/dynamicinfo/", this::publish);
		server.route("GET", "v0/dynamicinfo/{id}/", this::get);
		server.route("DELETE", "v0/dynamicinfo/{id}/", this::delete);
		server.route("POST", "v0/dynamicinfo/{id}/praise/", this::praise);
		server.route("POST", "v0/dynamicinfo/{id}/reply/", this::reply);
	}

	/** Adds a post by publisherId to the group's feed (the route's work; tests use it to fill a feed). */
	public synchronized Post add(String groupId, String publisherId, String content, List<String> pictures) {
		Post post = new Post(String.valueOf(nextId++), groupId, publisherId);
		post.content = content;
		post.picList.addAll(pictures);
		posts.put(post.id, post);
		return post;
	}

	public synchronized Post byId(String id) {
		return posts.get(id);
	}

	/** The group's posts, newest first. */
	public synchronized List<Post> of(String groupId) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : posts.values()) {
			if (post.groupId.equals(groupId)) {
				list.add(0, post);
			}
		}
		return list;
	}

	public synchronized void praise(Post post, String userId) {
		if (!post.praisers.contains(userId)) {
			post.praisers.add(userId);
		}
	}

	public synchronized void reply(Post post, String userId, String repliedId, String content) {
		post.replies.add(new Comment(userId, repliedId, content));
	}

	/** null when user may use the group's feed, else the refusal. */
	private Reply refusal(String groupId, Users.User user) {
		Groups.Group group = server.groups.byId(groupId);
		if (group == null) {
			return Reply.fail(NO_GROUP, "圈子不存在");
		}
		if (!group.members.containsKey(user.id)) {
			return Reply.fail(NOT_MEMBER, "你不是该圈子的成员");
		}
		return null;
	}

	private Reply list(Call call) {
		Users.User user = call.requireUser();
		Reply refusal = refusal(call.param("gid"), user);
		if (refusal != null) {
			return refusal;
		}
		JsonArray data = new JsonArray();
		synchronized (this) {
			for (Post post : of(call.param("gid"))) {
				data.add(json(post));
			}
		}
		return Reply.ok(data);
	}

	/** Body {content, groupId, title, infoType, picList}: the keys of the pictures uploaded before. */
	private Reply publish(Call call) {
		Users.User user = call.requireUser();
		JsonObject body = call.object();
		Reply refusal = refusal(call.field("groupId"), user);
		if (refusal != null) {
			return refusal;
		}
		if (call.field("content").trim().isEmpty()) {
			return Reply.fail(EMPTY_CONTENT, "内容为空");
		}
		List<String> pictures = new ArrayList<String>();
		if (body.get("picList") != null && body.get("picList").isJsonArray()) {
			pictures = Users.strings(body.getAsJsonArray("picList"));
		}
		Post post = add(call.field("groupId"), user.id, call.field("content"), pictures);
		post.title = call.field("title");
		if (body.has("infoType")) {
			post.infoType = body.get("infoType").getAsInt();
		}
		JsonObject data = new JsonObject();
		data.addProperty("id", post.id);
		return Reply.ok(data);
	}

	/** null when user may use the post's feed, else the refusal. */
	private Reply refusal(Post post, Users.User user) {
		return post == null ? Reply.fail(NO_POST, "动态不存在") : refusal(post.groupId, user);
	}

	private Reply get(Call call) {
		Users.User user = call.requireUser();
		Post post = byId(call.param("id"));
		Reply refusal = refusal(post, user);
		if (refusal != null) {
			return refusal;
		}
		synchronized (this) {
			return Reply.ok(json(post));
		}
	}

	private Reply delete(Call call) {
		Users.User user = call.requireUser();
		Post post = byId(call.param("id"));
		Reply refusal = refusal(post, user);
		if (refusal != null) {
			return refusal;
		}
		if (!post.publisherId.equals(user.id)) {
			return Reply.fail(NOT_PUBLISHER, "只能删除自己的动态");
		}
		synchronized (this) {
			posts.remove(post.id);
		}
		return Reply.ok();
	}

	private Reply praise(Call call) {
		Users.User user = call.requireUser();
		Post post = byId(call.param("id"));
		Reply refusal = refusal(post, user);
		if (refusal != null) {
			return refusal;
		}
		praise(post, user.id);
		return Reply.ok();
	}

	/** Body {repliedId?, content}. */
	private Reply reply(Call call) {
		Users.User user = call.requireUser();
		Post post = byId(call.param("id"));
		Reply refusal = refusal(post, user);
		if (refusal != null) {
			return refusal;
		}
		String content = call.field("content");
		if (content.trim().isEmpty()) {
			return Reply.fail(EMPTY_CONTENT, "内容为空");
		}
		String repliedId = call.field("repliedId");
		reply(post, user.id, repliedId.isEmpty() ? "0" : repliedId, content);
		return Reply.ok();
	}

	/** A post in the shape of the app's ArticleResponse.ArticleItem. */
	private JsonObject json(Post post) {
		JsonObject item = new JsonObject();
		item.addProperty("id", post.id);
		item.addProperty("title", post.title);
		item.addProperty("infoType", post.infoType);
		item.addProperty("content", post.content);
		item.addProperty("publishDate", post.publishDate);
		item.addProperty("replyNumber", String.valueOf(post.replies.size()));
		item.add("publisher", person(post.publisherId));
		JsonArray pictures = new JsonArray();
		for (String picture : post.picList) {
			pictures.add(picture);
		}
		item.add("picList", pictures);
		JsonArray praises = new JsonArray();
		for (String praiser : post.praisers) {
			praises.add(person(praiser));
		}
		item.add("praiseList", praises);
		JsonArray replies = new JsonArray();
		for (Comment comment : post.replies) {
			JsonObject reply = new JsonObject();
			reply.addProperty("replied", comment.repliedId);
			reply.addProperty("content", comment.content);
			reply.addProperty("replyDate", comment.replyDate);
			reply.add("replier", person(comment.replierId));
			replies.add(reply);
		}
		item.add("replyList", replies);
		return item;
	}

	/** A user as the feed shows them: {userid, realName, avatar, jobTitle, company}. */
	private JsonObject person(String userId) {
		Users.User user = server.users.byId(userId);
		JsonObject person = new JsonObject();
		person.addProperty("userid", userId);
		person.addProperty("realName", user == null ? "" : user.name());
		person.addProperty("avatar", user == null ? "" : user.text(12));
		person.addProperty("jobTitle", user == null ? "" : user.text(3));
		person.addProperty("company", user == null ? "" : user.text(2));
		return person;
	}
}
