/*
 * Part of the stand-in for the app's REST server (see StubServer): the match helper's messages
 * ("配对助手") sent to a user. A message of type 1 asks for the user's consent; agreeing to it
 * carries out its action (e.g. lets an applicant into a group).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class Messages {
	public static final int TYPE_NOTICE = 0;
	public static final int TYPE_CONSENT = 1;

	public static class Message {
		public final int seqid;
		public final String toUserId;
		public final int msgType;
		public final String content;
		public final String avatar;
		public final String createDate;
		/** 0 not answered, 1 agreed. */
		public int answer;
		/** What agreeing does; null for plain notices. */
		public final Runnable onAgree;

		Message(int seqid, String toUserId, int msgType, String content, String avatar, Runnable onAgree) {
			this.seqid = seqid;
			this.toUserId = toUserId;
			this.msgType = msgType;
			this.content = content;
			this.avatar = avatar;
			this.onAgree = onAgree;
			this.createDate = Clock.now();
		}
	}

	private final List<Message> messages = new ArrayList<Message>();
	private int nextSeq = 1;

	public synchronized Message send(String toUserId, int msgType, String content, String avatar, Runnable onAgree) {
		Message message = new Message(nextSeq++, toUserId, msgType, content, avatar, onAgree);
		messages.add(message);
		return message;
	}

	public synchronized Message byId(int seqid) {
		for (Message message : messages) {
			if (message.seqid == seqid) {
				return message;
			}
		}
		return null;
	}

	public synchronized void remove(Message message) {
		messages.remove(message);
	}

	/** A user's messages, oldest first. */
	public synchronized List<Message> of(String userId) {
		List<Message> list = new ArrayList<Message>();
		for (Message message : messages) {
			if (message.toUserId.equals(userId)) {
				list.add(message);
			}
		}
		return list;
	}
}
