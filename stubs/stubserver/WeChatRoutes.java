/*
 * Part of the stand-in for the app's REST server (see StubServer): logging in with WeChat. The
 * real server exchanges the app's one-time code with WeChat for the user's openid; here the code
 * comes from the WeChat app's stand-in (com.tencent.mm.opensdk.openapi.WXAppStandIn): 16 hex
 * digits of the device's WeChat account followed by 16 random hex digits. The account part gives
 * a stable openid, whose user is made on the first login; each code is good for one login.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

public class WeChatRoutes {
	/** WeChat's error codes for a code that is invalid or already used. */
	public static final int INVALID_CODE = 40029;
	public static final int CODE_USED = 40163;

	private final StubServer server;
	private final Set<String> usedCodes = new HashSet<String>();

	WeChatRoutes(StubServer server) {
		this.server = server;
		server.route("POST", "wechat/auth/applogin/", this::login);
	}

	/** Body {"code": ...}; answers in the app's LoginEntity shape with a session. */
	private Reply login(Call call) throws Exception {
		String code = call.object().has("code") && call.object().get("code").isJsonPrimitive()
				? call.field("code").trim() : "";
		if (!code.matches("[0-9a-f]{32}")) {
			return Reply.fail(INVALID_CODE, "invalid code");
		}
		synchronized (usedCodes) {
			if (!usedCodes.add(code)) {
				return Reply.fail(CODE_USED, "code been used");
			}
		}
		String openId = openId(code.substring(0, 16));
		Users.User user;
		synchronized (server.users) {
			user = server.users.byOpenId(openId);
			if (user == null) {
				user = server.users.create();
				user.openId = openId;
				JsonObject name = new JsonObject();
				name.addProperty("typeId", 1);
				name.addProperty("valueStr", String.format("微信用户%04d", Math.floorMod(openId.hashCode(), 10000)));
				server.users.saveInfo(user, name);
			}
		}
		return server.accounts.loggedIn(call, user);
	}

	/** The openid of a WeChat account: 28 characters starting with "o", as WeChat's are. */
	public static String openId(String account) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(("wechat-account:" + account).getBytes(StandardCharsets.UTF_8));
		return "o" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest).substring(0, 27);
	}
}
