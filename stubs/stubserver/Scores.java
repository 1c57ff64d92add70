/*
 * Part of the stand-in for the app's REST server (see StubServer): the match score of two users
 * and its reasons, worked out from their profile fields. The reasons are the indexes of the
 * profile screen's ten comparison categories: 0 industry, 1 business keywords, 2 demands met by
 * the other's resources, 3 resources meeting the other's demands, 4 focus domains, 5 organisations
 * and shared groups, 6 schools, 7 hobbies, 8 home town, 9 distance between the companies.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Scores {
	/** A score (0-100) and the categories that gave points. */
	public static class Score {
		public int score;
		public final List<Integer> reasons = new ArrayList<Integer>();

		void add(int reason, int points) {
			if (points > 0) {
				score += points;
				reasons.add(reason);
			}
		}
	}

	public static Score of(Users.User a, Users.User b, Groups groups) {
		Score score = new Score();
		int industry = 0;
		if (!text(a, 4, "valueStr").isEmpty() && text(a, 4, "valueStr").equals(text(b, 4, "valueStr"))) {
			industry += 15;
			if (!text(a, 4, "valueStr2").isEmpty() && text(a, 4, "valueStr2").equals(text(b, 4, "valueStr2"))) {
				industry += 10;
			}
		}
		score.add(0, industry);
		score.add(1, Math.min(15, 5 * common(a, 17, b, 17)));
		score.add(2, Math.min(15, 5 * common(a, 18, b, 19)));
		score.add(3, Math.min(15, 5 * common(a, 19, b, 18)));
		score.add(4, Math.min(10, 5 * common(a, 21, b, 21)));
		score.add(5, Math.min(10, 5 * (common(a, 11, b, 11) + groups.shared(a.id, b.id).size())));
		score.add(6, Math.min(20, 10 * common(a, 15, b, 15)));
		score.add(7, Math.min(9, 3 * common(a, 20, b, 20)));
		int home = 0;
		if (!text(a, 14, "valueStr").isEmpty() && text(a, 14, "valueStr").equals(text(b, 14, "valueStr"))) {
			home = 5;
			if (!text(a, 14, "valueStr2").isEmpty() && text(a, 14, "valueStr2").equals(text(b, 14, "valueStr2"))) {
				home = 10;
			}
		}
		score.add(8, home);
		double distance = distance(a, b);
		score.add(9, distance < 0 ? 0 : distance < 1000 ? 10 : distance < 5000 ? 5 : 0);
		score.score = Math.min(100, score.score);
		return score;
	}

	private static String text(Users.User user, int typeId, String field) {
		return Users.string(user.infos.get(typeId), field).trim();
	}

	/** How many entries list typeA of a has in common with list typeB of b. */
	private static int common(Users.User a, int typeA, Users.User b, int typeB) {
		List<String> first = Users.strings(Users.list(a.infos.get(typeA)));
		List<String> second = Users.strings(Users.list(b.infos.get(typeB)));
		int count = 0;
		for (String value : first) {
			if (second.contains(value)) {
				count++;
			}
		}
		return count;
	}

	/** Metres between the two company addresses, or -1 when one is missing. */
	public static double distance(Users.User a, Users.User b) {
		JsonObject first = a.infos.get(6);
		JsonObject second = b.infos.get(6);
		try {
			double lat1 = Double.parseDouble(Users.string(first, "valueStr2"));
			double lng1 = Double.parseDouble(Users.string(first, "valueStr3"));
			double lat2 = Double.parseDouble(Users.string(second, "valueStr2"));
			double lng2 = Double.parseDouble(Users.string(second, "valueStr3"));
			double dLat = Math.toRadians(lat2 - lat1);
			double dLng = Math.toRadians(lng2 - lng1);
			double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
					* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return 2 * 6371000 * Math.asin(Math.sqrt(h));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
