/*
 * Part of the stand-in for the app's REST server (see StubServer): friendships and friend
 * requests between users.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Friends {
	/** A friend request: status 1 waiting, 2 accepted. */
	public static class Request {
		public final String from;
		public final String to;
		public final String message;
		public final String date;
		public int status = 1;

		Request(String from, String to, String message) {
			this.from = from;
			this.to = to;
			this.message = message;
			this.date = Clock.now();
		}
	}

	private final Set<String> pairs = new LinkedHashSet<String>();
	private final List<Request> requests = new ArrayList<Request>();
	private final List<String[]> since = new ArrayList<String[]>();

	private static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
	}

	public synchronized boolean areFriends(String a, String b) {
		return pairs.contains(pair(a, b));
	}

	public synchronized void befriend(String a, String b) {
		if (pairs.add(pair(a, b))) {
			since.add(new String[] { a, b, Clock.now() });
		}
	}

	/** The ids of a user's friends with the date they became friends: {friendId, date}. */
	public synchronized List<String[]> friendsOf(String user) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] entry : since) {
			if (entry[0].equals(user)) {
				list.add(new String[] { entry[1], entry[2] });
			} else if (entry[1].equals(user)) {
				list.add(new String[] { entry[0], entry[2] });
			}
		}
		return list;
	}

	/** A waiting request from one user to another, or null. */
	public synchronized Request waiting(String from, String to) {
		for (Request request : requests) {
			if (request.from.equals(from) && request.to.equals(to) && request.status == 1) {
				return request;
			}
		}
		return null;
	}

	public synchronized Request request(String from, String to, String message) {
		Request request = new Request(from, to, message);
		requests.add(request);
		return request;
	}

	/** Requests sent or received by a user, oldest first. */
	public synchronized List<Request> requestsOf(String user) {
		List<Request> list = new ArrayList<Request>();
		for (Request request : requests) {
			if (request.from.equals(user) || request.to.equals(user)) {
				list.add(request);
			}
		}
		return list;
	}
}
