// Stand-in for the Easemob SDK's body of a text message.
package com.easemob.chat;

public class TextMessageBody {
	private final String message;

	TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
