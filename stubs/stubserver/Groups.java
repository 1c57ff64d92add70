/*
 * Part of the stand-in for the app's REST server (see StubServer): the groups ("圈子"), their
 * members, join methods and notices.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Groups {
	public static class Group {
		public final String id;
		public String name;
		public String avatar;
		public String desc;
		/** How others join: "0" free, "1" by application, "2" with the password enterNum. */
		public String enterType = "0";
		public String enterNum = "000000";
		public final String leaderId;
		public final String createDate;
		/** Member ids with the date each joined, in joining order (the leader first). */
		public final Map<String, String> members = new LinkedHashMap<String, String>();
		public String notice = "";
		public String noticeDate = "";
		public String noticePublisherId = "";

		Group(String id, String leaderId) {
			this.id = id;
			this.leaderId = leaderId;
			this.createDate = Clock.now();
			members.put(leaderId, createDate);
		}
	}

	private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	private int nextId = 1001;

	public synchronized Group create(String leaderId) {
		Group group = new Group(String.valueOf(nextId++), leaderId);
		groups.put(group.id, group);
		return group;
	}

	public synchronized Group byId(String id) {
		return groups.get(id);
	}

	public synchronized void remove(String id) {
		groups.remove(id);
	}

	public synchronized List<Group> all() {
		return new ArrayList<Group>(groups.values());
	}

	/** The groups a user belongs to, in creation order. */
	public synchronized List<Group> of(String userId) {
		List<Group> list = new ArrayList<Group>();
		for (Group group : groups.values()) {
			if (group.members.containsKey(userId)) {
				list.add(group);
			}
		}
		return list;
	}

	public synchronized void join(Group group, String userId) {
		if (!group.members.containsKey(userId)) {
			group.members.put(userId, Clock.now());
		}
	}

	public synchronized void leave(Group group, String userId) {
		group.members.remove(userId);
	}

	/** The groups both users belong to. */
	public synchronized List<Group> shared(String a, String b) {
		List<Group> list = new ArrayList<Group>();
		for (Group group : groups.values()) {
			if (group.members.containsKey(a) && group.members.containsKey(b)) {
				list.add(group);
			}
		}
		return list;
	}
}
