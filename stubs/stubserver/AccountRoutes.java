/*
 * Part of the stand-in for the app's REST server (see StubServer): registration with SMS codes,
 * login and logout by session cookie, password change, saving profile fields, and the image
 * store (upload tokens, the Qiniu form upload, serving the files back by key).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountRoutes {
	public static final int WRONG_PASSWORD = 202;
	public static final int DUPLICATE = 101;
	public static final int WRONG_CODE = 102;
	public static final int RESET_WRONG_CODE = 301;
	public static final int RESET_NO_ACCOUNT = 302;

	private final StubServer server;
	/** Uploaded files by key. */
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	AccountRoutes(StubServer server) {
		this.server = server;
		server.route("POST", "v0/user/register/requestverificationcode/", this::requestCode);
		server.route("POST", "v0/user/register/", this::register);
		server.route("POST", "v0/user/login/", this::login);
		server.route("POST", "v0/user/logout/", this::logout);
		server.route("GET", "v0/user/logout/", this::logout);
		server.route("PUT", "v0/user/changepassword/", this::changePassword);
		server.route("POST", "v0/infos/", this::saveInfos);
		server.route("GET", "v0/qiniu/token/", this::uploadToken);
		server.route("POST", "qiniu/upload/", this::upload);
		server.route("GET", "files/{key}", this::file);
	}

	private Reply requestCode(Call call) {
		String phone = call.field("mobile").trim();
		if (!phone.matches("\\d{5,15}")) {
			return Reply.fail(RESET_NO_ACCOUNT, "手机号不正确");
		}
		server.users.sendCode(phone);
		return Reply.ok();
	}

	private Reply register(Call call) {
		return register(call.field("username").trim(), call.field("password"), call.field("verificationcode"));
	}

	/** Registers a phone account (for the app and for the invite link pages); data.userid on success. */
	Reply register(String phone, String password, String code) {
		if (server.users.byPhone(phone) != null) {
			return Reply.fail(DUPLICATE, "该手机号已注册");
		}
		if (!server.users.useCode(phone, code)) {
			return Reply.fail(WRONG_CODE, "验证码错误");
		}
		if (password.isEmpty()) {
			return Reply.fail(103, "密码为空");
		}
		Users.User user = server.users.create();
		user.phone = phone;
		user.password = password;
		JsonObject data = new JsonObject();
		data.addProperty("userid", user.id);
		return Reply.ok(data);
	}

	private Reply login(Call call) {
		Users.User user = server.users.byPhone(call.field("username").trim());
		// A phone without an account gets the wrong-password answer: the app knows no other.
		if (user == null || !user.password.equals(call.field("password"))) {
			return Reply.fail(WRONG_PASSWORD, "手机号或密码错误");
		}
		return loggedIn(call, user);
	}

	/** Starts a session for user and answers in the app's LoginEntity shape. */
	Reply loggedIn(Call call, Users.User user) {
		call.startSession(user);
		JsonObject data = new JsonObject();
		data.addProperty("userid", user.id);
		data.addProperty("easemobPassword", user.easemobPassword());
		return Reply.ok(data);
	}

	private Reply logout(Call call) {
		Users.User user = call.user();
		if (user != null) {
			server.users.endSessions(user);
		}
		return Reply.ok();
	}

	private Reply changePassword(Call call) {
		String phone = call.field("username").trim();
		Users.User user = server.users.byPhone(phone);
		if (user == null) {
			return Reply.fail(RESET_NO_ACCOUNT, "账号不存在");
		}
		if (!server.users.useCode(phone, call.field("verificationcode"))) {
			return Reply.fail(RESET_WRONG_CODE, "验证码错误");
		}
		if (call.field("newPassword").isEmpty()) {
			return Reply.fail(103, "密码为空");
		}
		user.password = call.field("newPassword");
		return Reply.ok();
	}

	private Reply saveInfos(Call call) {
		Users.User user = call.requireUser();
		for (JsonElement item : call.array()) {
			if (item.isJsonObject() && item.getAsJsonObject().has("typeId")) {
				server.users.saveInfo(user, item.getAsJsonObject());
			}
		}
		return Reply.ok();
	}

	/** An upload token in the form the Qiniu SDK parses: access key, signature, encoded policy. */
	private Reply uploadToken(Call call) throws Exception {
		call.requireUser();
		JsonObject policy = new JsonObject();
		policy.addProperty("scope", "matchup");
		policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
		String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
		String sign = Base64.getUrlEncoder().encodeToString(
				MessageDigest.getInstance("SHA-1").digest(encoded.getBytes(StandardCharsets.UTF_8)));
		JsonObject data = new JsonObject();
		data.addProperty("token", "stub:" + sign + ":" + encoded);
		return Reply.ok(data);
	}

	/** The Qiniu form upload (multipart: token, key, file); answers {key, hash} as Qiniu does. */
	private Reply upload(Call call) throws Exception {
		Map<String, byte[]> parts = Multipart.parse(call.exchange.getRequestHeaders().getFirst("Content-Type"), call.body);
		byte[] token = parts.get("token");
		byte[] file = parts.get("file");
		if (token == null || !new String(token, StandardCharsets.UTF_8).startsWith("stub:") || file == null) {
			return Reply.status(401, "{\"error\":\"bad token\"}");
		}
		String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
				: hex(MessageDigest.getInstance("SHA-1").digest(file));
		synchronized (files) {
			files.put(key, file);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("key", key);
		reply.addProperty("hash", hex(MessageDigest.getInstance("SHA-1").digest(file)));
		return Reply.json(reply);
	}

	private Reply file(Call call) {
		byte[] data = file(call.param("key"));
		return data == null ? Reply.status(404, "no such file") : Reply.bytes("image/jpeg", data);
	}

	/**
	 * The bytes stored under key, else the preset avatar of that name that the app ships (its
	 * assets register/ and group/), or null.
	 */
	public byte[] file(String key) {
		synchronized (files) {
			if (files.containsKey(key)) {
				return files.get(key);
			}
		}
		for (String folder : new String[] { "register/", "group/" }) {
			try (InputStream in = AccountRoutes.class.getResourceAsStream("/assets/" + folder + key)) {
				if (in != null) {
					return in.readAllBytes();
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return null;
	}

	/** Stores bytes under key as an upload would (for tests that fill the server's data). */
	public void putFile(String key, byte[] data) {
		synchronized (files) {
			files.put(key, data);
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
