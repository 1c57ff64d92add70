/*
 * Part of the stand-in for the app's REST server (see StubServer): the "me" tab: unread counts, visitors, feedback.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeRoutes {
	/** One feedback as the app sends it (v0/feedback/). */
	public static class Feedback {
		public final String userId;
		public final String contact;
		public final String desc;
		public final String date;

		Feedback(String userId, String contact, String desc) {
			this.userId = userId;
			this.contact = contact;
			this.desc = desc;
			this.date = Clock.now();
		}
	}

	private final StubServer server;
	private final List<Feedback> feedback = new ArrayList<Feedback>();

	MeRoutes(StubServer server) {
		this.server = server;
		server.route("GET", "v0/unread/", this::unread);
		server.route("GET", "v0/sns/visitorlist/", this::visitors);
		server.route("POST", "v0/feedback/", this::feedback);
	}

	/** Unread counts: helper messages waiting for an answer, friend requests to me, unseen visits. */
	private Reply unread(Call call) {
		Users.User me = call.requireUser();
		int sysmessages = 0;
		for (Messages.Message message : server.messages.of(me.id)) {
			if (message.msgType == Messages.TYPE_CONSENT && message.answer == 0) {
				sysmessages++;
			}
		}
		int friendreqs = 0;
		for (Friends.Request request : server.friends.requestsOf(me.id)) {
			if (request.to.equals(me.id) && request.status == 1) {
				friendreqs++;
			}
		}
		int visits = 0;
		synchronized (server.visits) {
			for (Visits.Visit visit : server.visits.to(me.id)) {
				if (!visit.seen) {
					visits++;
				}
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("sysmessages", sysmessages);
		data.addProperty("friendreqs", friendreqs);
		data.addProperty("unread_visit_records", visits);
		return Reply.ok(data);
	}

	/**
	 * The users who opened my profile, newest visit first, each once with the date of their last
	 * visit. Listing them marks every visit seen.
	 */
	private Reply visitors(Call call) {
		Users.User me = call.requireUser();
		JsonArray list = new JsonArray();
		Set<String> listed = new HashSet<String>();
		synchronized (server.visits) {
			for (Visits.Visit visit : server.visits.to(me.id)) {
				visit.seen = true;
				Users.User visitor = server.users.byId(visit.visitorId);
				if (visitor == null || !listed.add(visitor.id)) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("visitDate", visit.date);
				item.add("visitorBasicInfo", Users.basicInfo(visitor));
				list.add(item);
			}
		}
		return Reply.ok(list);
	}

	private Reply feedback(Call call) {
		Users.User me = call.requireUser();
		String desc = call.field("feedbackDesc").trim();
		if (desc.isEmpty()) {
			return Reply.fail(103, "反馈内容为空");
		}
		synchronized (feedback) {
			feedback.add(new Feedback(me.id, call.field("feedbackContact").trim(), desc));
		}
		return Reply.ok();
	}

	/** The feedback stored so far, oldest first (for tests and the console). */
	public List<Feedback> feedback() {
		synchronized (feedback) {
			return new ArrayList<Feedback>(feedback);
		}
	}
}
