/*
 * Part of the stand-in for the app's REST server (see StubServer): what a route answers. JSON
 * replies have the shape the app's parsers read: {"result":{"errCode":..,"errMsg":..},"data":..}.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Reply {
	final int status;
	final String contentType;
	final byte[] body;

	Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public static Reply ok(JsonElement data) {
		return result(0, "ok", data);
	}

	public static Reply ok() {
		return result(0, "ok", null);
	}

	public static Reply fail(int errCode, String errMsg) {
		return result(errCode, errMsg, null);
	}

	public static Reply result(int errCode, String errMsg, JsonElement data) {
		JsonObject result = new JsonObject();
		result.addProperty("errCode", errCode);
		result.addProperty("errMsg", errMsg);
		JsonObject root = new JsonObject();
		root.add("result", result);
		if (data != null) {
			root.add("data", data);
		}
		return json(root);
	}

	/** A JSON body as it is, without the result block. */
	public static Reply json(JsonElement root) {
		return new Reply(200, "application/json; charset=utf-8", root.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Reply html(String html) {
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply bytes(String contentType, byte[] data) {
		return new Reply(200, contentType, data);
	}

	public static Reply status(int status, String message) {
		return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
	}
}
