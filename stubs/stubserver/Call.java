/*
 * Part of the stand-in for the app's REST server (see StubServer): one request as a route sees it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Call {
	/** Thrown by a route to answer with a bare HTTP status (e.g. 401 without a session). */
	public static class HttpError extends RuntimeException {
		final int status;

		public HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public final String method;
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, String> query = new HashMap<String, String>();
	public final byte[] body;
	public final HttpExchange exchange;
	final StubServer server;

	Call(StubServer server, HttpExchange exchange, String path) throws IOException {
		this.server = server;
		this.exchange = exchange;
		this.method = exchange.getRequestMethod();
		this.path = path;
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		body = out.toByteArray();
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public String text() {
		try {
			return new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The JSON body; an empty body reads as an empty object. */
	public JsonElement json() {
		String text = text().trim();
		if (text.isEmpty()) {
			return new JsonObject();
		}
		return new JsonParser().parse(text);
	}

	public JsonObject object() {
		JsonElement json = json();
		return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
	}

	public JsonArray array() {
		JsonElement json = json();
		return json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
	}

	/** A string field of the JSON body, "" when missing. */
	public String field(String name) {
		JsonElement value = object().get(name);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	public String param(String name) {
		return params.get(name);
	}

	public int queryInt(String name, int defaultValue) {
		String value = query.get(name);
		try {
			return value == null ? defaultValue : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The logged-in user of this request's session cookie, or null. */
	public Users.User user() {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookie == null) {
			return null;
		}
		for (String part : cookie.split(";")) {
			String[] pair = part.trim().split("=", 2);
			if (pair.length == 2 && pair[0].equals(Users.COOKIE_NAME)) {
				return server.users.bySession(pair[1]);
			}
		}
		return null;
	}

	/** The logged-in user; without a session the request is answered 401. */
	public Users.User requireUser() {
		Users.User user = user();
		if (user == null) {
			throw new HttpError(401, "not logged in");
		}
		return user;
	}

	/** Starts a session for user: the reply sets its cookie. */
	public void startSession(Users.User user) {
		String token = server.users.newSession(user);
		exchange.getResponseHeaders().add("Set-Cookie", Users.COOKIE_NAME + "=" + token + "; Path=/");
	}
}
