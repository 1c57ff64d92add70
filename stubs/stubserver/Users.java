/*
 * Part of the stand-in for the app's REST server (see StubServer): the accounts, their sessions,
 * the SMS codes (the SMS gateway's stand-in prints each code on the console) and the profile
 * fields users save through v0/infos/ by typeId.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Users {
	public static final String COOKIE_NAME = "sessionid";

	/** typeIds of v0/infos/ whose value is a list (valueStrArray), by the archive's field name. */
	static final Object[][] LIST_FIELDS = { { 11, "associations" }, { 15, "school" }, { 17, "domainKeywords" },
			{ 18, "demands" }, { 19, "peopleResources" }, { 20, "hobbyList" }, { 21, "focusDomain" } };
	/** typeIds whose value is one text (valueStr), by the archive's field name. */
	static final Object[][] TEXT_FIELDS = { { 1, "realname" }, { 2, "company" }, { 3, "jobTitle" },
			{ 10, "email" }, { 12, "avatar" }, { 16, "selfDesc" }, { 22, "phoneNumber" } };
	/** The typeIds that count towards the profile's completeness. */
	static final int[] PROFILE_TYPES = { 1, 2, 3, 4, 6, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22 };

	public static class User {
		public final String id;
		public String phone;
		public String password;
		/** The chat password of a WeChat account; phone accounts chat with their login password. */
		private final String chatSecret;
		/** The WeChat account (openid) this user logs in with, if any. */
		public String openId;
		/** The saved v0/infos/ items, by typeId. */
		public final Map<Integer, JsonObject> infos = new LinkedHashMap<Integer, JsonObject>();

		User(String id) {
			this.id = id;
			this.chatSecret = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		}

		public String easemobPassword() {
			return password != null ? password : chatSecret;
		}

		/** valueStr of a typeId, "" when not saved. */
		public String text(int typeId) {
			return string(infos.get(typeId), "valueStr");
		}

		public String name() {
			String name = text(1);
			return name.isEmpty() ? phone == null ? "" : phone : name;
		}
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> sessions = new LinkedHashMap<String, String>();
	private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 100001;

	static String string(JsonObject object, String name) {
		if (object == null) {
			return "";
		}
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	public synchronized User create() {
		User user = new User(String.valueOf(nextId++));
		users.put(user.id, user);
		return user;
	}

	public synchronized User byId(String id) {
		return id == null ? null : users.get(id);
	}

	public synchronized User byPhone(String phone) {
		for (User user : users.values()) {
			if (phone.equals(user.phone)) {
				return user;
			}
		}
		return null;
	}

	public synchronized User byOpenId(String openId) {
		for (User user : users.values()) {
			if (openId.equals(user.openId)) {
				return user;
			}
		}
		return null;
	}

	public synchronized Collection<User> all() {
		return new ArrayList<User>(users.values());
	}

	public synchronized String newSession(User user) {
		String token = UUID.randomUUID().toString();
		sessions.put(token, user.id);
		return token;
	}

	public synchronized User bySession(String token) {
		return byId(sessions.get(token));
	}

	public synchronized void endSessions(User user) {
		sessions.values().removeIf(user.id::equals);
	}

	/** A new six-digit code for phone; the SMS gateway's stand-in "sends" it to the console. */
	public synchronized String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[SMS] verification code for " + phone + ": " + code);
		return code;
	}

	/** The code last sent to phone and not yet used: what the user reads in the SMS. */
	public synchronized String sentCode(String phone) {
		return smsCodes.get(phone);
	}

	/** True once for the code last sent to phone. */
	public synchronized boolean useCode(String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
			return false;
		}
		smsCodes.remove(phone);
		return true;
	}

	/** Saves one v0/infos/ item ({typeId, valueStr, valueStr2, valueStr3, valueInt, valueStrArray}). */
	public synchronized void saveInfo(User user, JsonObject item) {
		user.infos.put(item.get("typeId").getAsInt(), item.deepCopy());
	}

	/** Share of the profile fields filled in, 0-100. */
	public static int integrity(User user) {
		int filled = 0;
		for (int type : PROFILE_TYPES) {
			JsonObject item = user.infos.get(type);
			if (item == null) {
				continue;
			}
			JsonElement list = item.get("valueStrArray");
			if (list != null && list.isJsonArray() ? list.getAsJsonArray().size() > 0 : !string(item, "valueStr").isEmpty()) {
				filled++;
			}
		}
		return filled * 100 / PROFILE_TYPES.length;
	}

	/** The user's profile in the shape of the app's UserInfoDataEntity. */
	public static JsonObject archive(User user) {
		JsonObject archive = new JsonObject();
		archive.addProperty("userid", user.id);
		for (Object[] field : TEXT_FIELDS) {
			archive.addProperty((String) field[1], user.text((Integer) field[0]));
		}
		if (archive.get("phoneNumber").getAsString().isEmpty() && user.phone != null) {
			archive.addProperty("phoneNumber", user.phone);
		}
		archive.addProperty("realname", user.name());
		for (Object[] field : LIST_FIELDS) {
			archive.add((String) field[1], list(user.infos.get(field[0])));
		}
		JsonObject domain = user.infos.get(4);
		archive.addProperty("domain", string(domain, "valueStr"));
		archive.addProperty("secDomain", string(domain, "valueStr2"));
		JsonObject home = user.infos.get(14);
		archive.addProperty("homeProvince", string(home, "valueStr"));
		archive.addProperty("homeCity", string(home, "valueStr2"));
		JsonObject address = user.infos.get(6);
		JsonObject companyAddress = new JsonObject();
		companyAddress.addProperty("addressStr", string(address, "valueStr"));
		companyAddress.addProperty("latitude", string(address, "valueStr2"));
		companyAddress.addProperty("longitude", string(address, "valueStr3"));
		companyAddress.addProperty("addressMark", user.text(8));
		archive.add("companyAddress", companyAddress);
		archive.addProperty("roomNumber", user.text(8));
		archive.addProperty("integrityScore", integrity(user));
		return archive;
	}

	/**
	 * The short profile the match map and the group member lists carry for each person (the app's
	 * MatchupResponse.UserInfo2); the address mark is the address item's valueInt.
	 */
	public static JsonObject basicInfo(User user) {
		JsonObject info = new JsonObject();
		info.addProperty("userid", user.id);
		info.addProperty("realName", user.name());
		info.addProperty("avatar", user.text(12));
		info.addProperty("company", user.text(2));
		info.addProperty("jobTitle", user.text(3));
		info.addProperty("domain", string(user.infos.get(4), "valueStr"));
		info.addProperty("secDomain", string(user.infos.get(4), "valueStr2"));
		info.addProperty("email", user.text(10));
		info.addProperty("phoneNumber", user.text(22).isEmpty() && user.phone != null ? user.phone : user.text(22));
		info.addProperty("integrityScore", integrity(user));
		info.add("associations", list(user.infos.get(11)));
		JsonObject address = user.infos.get(6);
		if (address != null) {
			JsonObject companyAddress = new JsonObject();
			companyAddress.addProperty("addressStr", string(address, "valueStr"));
			companyAddress.addProperty("latitude", string(address, "valueStr2"));
			companyAddress.addProperty("longitude", string(address, "valueStr3"));
			companyAddress.addProperty("addressMark", address.has("valueInt") ? address.get("valueInt").getAsInt() : 0);
			info.add("companyAddress", companyAddress);
		}
		return info;
	}

	/** valueStrArray of an item as a list of strings (empty when not saved). */
	public static JsonArray list(JsonObject item) {
		JsonArray list = new JsonArray();
		if (item != null && item.get("valueStrArray") != null && item.get("valueStrArray").isJsonArray()) {
			for (JsonElement value : item.getAsJsonArray("valueStrArray")) {
				list.add(value.getAsString());
			}
		}
		return list;
	}

	public static List<String> strings(JsonArray array) {
		List<String> list = new ArrayList<String>();
		for (JsonElement value : array) {
			list.add(value.getAsString());
		}
		return list;
	}
}
