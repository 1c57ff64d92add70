/*
 * Part of the stand-in for the app's REST server (see StubServer): who opened whose profile, and
 * whether the visited user has seen the visit in the visitors list yet.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Visits {
	public static class Visit {
		public final String visitorId;
		public final String visitedId;
		public final String date;
		public boolean seen;

		Visit(String visitorId, String visitedId) {
			this.visitorId = visitorId;
			this.visitedId = visitedId;
			this.date = Clock.now();
		}
	}

	private final List<Visit> visits = new ArrayList<Visit>();

	public synchronized void record(String visitorId, String visitedId) {
		visits.add(new Visit(visitorId, visitedId));
	}

	/** The visits to a user's profile, newest first. */
	public synchronized List<Visit> to(String userId) {
		List<Visit> list = new ArrayList<Visit>();
		for (Visit visit : visits) {
			if (visit.visitedId.equals(userId)) {
				list.add(0, visit);
			}
		}
		return list;
	}
}
