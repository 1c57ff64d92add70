// Stand-in for the Easemob SDK's chat message (text messages with string attributes only).
package com.easemob.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMMessage {
	String from;
	String to;
	String text;
	long msgTime;
	final Map<String, String> attributes = new LinkedHashMap<String, String>();

	/** A text message from the logged-in user to the user named by to. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage();
		message.from = EMChatManager.getInstance().getCurrentUser();
		message.to = to;
		message.text = content;
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The attribute's value, or defaultValue when the message has no such attribute. */
	public String getStringAttribute(String name, String defaultValue) {
		String value = attributes.get(name);
		return value == null ? defaultValue : value;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public TextMessageBody getBody() {
		return new TextMessageBody(text);
	}
}
