// Stand-in for the Easemob chat SDK's EMChatManager (the chat service can't be had): logs in,
// sends text messages and reads the conversation with a peer through the chat relay of the app's
// stub server (system property "app.server.url"), and remembers the logged-in user between starts
// as the SDK does.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMChatManager {
	private static EMChatManager instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private SharedPreferences prefs;
	private String currentUser;

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	/** Starts the SDK: the user logged in last time is logged in again. */
	public void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("easemob", Context.MODE_PRIVATE);
		currentUser = prefs.getString("user", null);
	}

	/** The logged-in chat user's name, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public void login(final String username, String password, final EMCallBack callback) {
		final JSONObject body = new JSONObject();
		try {
			body.put("username", username);
			body.put("password", password);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		call("easemob/login/", body, new EMCallBack() {
			@Override
			public void onSuccess() {
				currentUser = username;
				if (prefs != null) {
					prefs.edit().putString("user", username).apply();
				}
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * Only forgets the user on this device; unlike the Easemob SDK, whose logout also disconnects
	 * from the chat server, no request is made.
	 */
	public void logout() {
		currentUser = null;
		if (prefs != null) {
			prefs.edit().remove("user").apply();
		}
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		JSONObject body = new JSONObject();
		try {
			body.put("from", message.from);
			body.put("to", message.to);
			body.put("text", message.text);
			JSONObject attributes = new JSONObject();
			for (Map.Entry<String, String> entry : message.attributes.entrySet()) {
				attributes.put(entry.getKey(), entry.getValue());
			}
			body.put("attributes", attributes);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		call("easemob/messages/", body, callback);
	}

	/**
	 * Receiving: reads every text message between the logged-in user and peer from the relay,
	 * oldest first, on a worker thread; the callback runs on the main thread.
	 */
	public void loadConversation(final String peer, final EMValueCallBack<List<EMMessage>> callback) {
		final String user = currentUser;
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<EMMessage> list = null;
				int code;
				String message;
				try {
					JSONObject reply = get("easemob/messages/?user=" + URLEncoder.encode(String.valueOf(user), "UTF-8")
							+ "&peer=" + URLEncoder.encode(peer, "UTF-8"));
					code = reply.getJSONObject("result").getInt("errCode");
					message = reply.getJSONObject("result").optString("errMsg");
					if (code == 0) {
						list = toMessages(reply.getJSONArray("data"));
					}
				} catch (Exception e) {
					code = -1;
					message = e.toString();
				}
				final List<EMMessage> messages = list;
				final int errCode = code;
				final String errMsg = message;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (errCode == 0) {
							callback.onSuccess(messages);
						} else {
							callback.onError(errCode, errMsg);
						}
					}
				});
			}
		}).start();
	}

	private static List<EMMessage> toMessages(JSONArray data) throws JSONException {
		List<EMMessage> list = new ArrayList<EMMessage>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			EMMessage message = new EMMessage();
			message.from = item.getString("from");
			message.to = item.getString("to");
			message.text = item.optString("text");
			message.msgTime = item.optLong("msgTime");
			JSONObject attributes = item.optJSONObject("attributes");
			if (attributes != null) {
				Iterator<String> names = attributes.keys();
				while (names.hasNext()) {
					String name = names.next();
					message.attributes.put(name, attributes.getString(name));
				}
			}
			list.add(message);
		}
		return list;
	}

	/** POSTs body to the relay on a worker thread; the callback runs on the main thread. */
	private void call(final String path, final JSONObject body, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				String message;
				try {
					JSONObject reply = post(path, body);
					code = reply.getJSONObject("result").getInt("errCode");
					message = reply.getJSONObject("result").optString("errMsg");
				} catch (Exception e) {
					// Any exception, from an unreachable relay to a reply without a result object,
					// ends here as code -1 with the exception text, instead of one of the SDK's
					// own error codes.
					code = -1;
					message = e.toString();
				}
				final int errCode = code;
				final String errMsg = message;
				// Results are handed to the main thread here, while the Easemob SDK calls its
				// callbacks on its own background threads.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (errCode == 0) {
							callback.onSuccess();
						} else {
							callback.onError(errCode, errMsg);
						}
					}
				});
			}
		}).start();
	}

	static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.server.url") + path).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	static JSONObject get(String path) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("app.server.url") + path).openConnection();
		return read(connection);
	}

	private static JSONObject read(HttpURLConnection connection) throws IOException, JSONException {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			data.write(buffer, 0, count);
		}
		in.close();
		return new JSONObject(data.toString("UTF-8"));
	}
}
