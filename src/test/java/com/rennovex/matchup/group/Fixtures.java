package com.rennovex.matchup.group;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rennovex.matchup.TestServer;

import java.util.concurrent.atomic.AtomicInteger;

import mobile.framework.utils.bitmap.PreferenceUtils;
import stubserver.Groups;
import stubserver.Users;

/** Users and groups stored on the stub server for the group tests. */
final class Fixtures {
	private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000) * 100);

	private Fixtures() {
	}

	static Users.User user(String name) {
		return TestServer.newUser(String.format("139%08d", NEXT.incrementAndGet()), "pw123456", name);
	}

	/** Logged in as user, past the first-run guides. */
	static Users.User login(Context context, Users.User user) {
		TestServer.loginAs(context, user);
		PreferenceUtils.putInt2(context, "groupFirst", -1);
		PreferenceUtils.putInt2(context, "matchFirst", -1);
		return user;
	}

	/** A group led by leader with the given join method ("0" free, "1" apply, "2" password) and members. */
	static Groups.Group group(Users.User leader, String name, String enterType, Users.User... members) {
		Groups.Group group = TestServer.get().groups.create(leader.id);
		group.name = name;
		group.avatar = "";
		group.desc = name + "的介绍";
		group.enterType = enterType;
		group.enterNum = "2468";
		for (Users.User member : members) {
			TestServer.get().groups.join(group, member.id);
		}
		return group;
	}

	/** Saves a profile item (v0/infos/ shape) for user. */
	static void info(Users.User user, int typeId, String value, String value2, String value3) {
		JsonObject item = new JsonObject();
		item.addProperty("typeId", typeId);
		item.addProperty("valueStr", value);
		item.addProperty("valueStr2", value2);
		item.addProperty("valueStr3", value3);
		TestServer.get().users.saveInfo(user, item);
	}
}
