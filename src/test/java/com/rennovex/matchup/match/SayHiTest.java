package com.rennovex.matchup.match;

import static com.rennovex.matchup.match.MatchWorld.click;
import static com.rennovex.matchup.match.MatchWorld.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.SayHiActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.tencent.mm.opensdk.openapi.WXAppStandIn;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saying hi from the match list: the server makes the link, WeChat gets it. */
@RunWith(RobolectricTestRunner.class)
public class SayHiTest {

	@Before
	public void setUp() {
		TestServer.get();
		WXAppStandIn.clearShared();
	}

	@Test
	public void wordsGoToWeChatWithTheServersLink() throws Exception {
		MatchWorld world = new MatchWorld();
		// my avatar file is gone: the greeting goes with the app icon
		JsonObject avatar = new JsonObject();
		avatar.addProperty("typeId", 12);
		avatar.addProperty("valueStr", "avatars-gone");
		world.server.users.saveInfo(world.me, avatar);
		MainActivity main = world.open(true);
		world.loaded(main);
		ListView list = (ListView) main.findViewById(R.id.match_list);
		// Row 0's view is built straight from the adapter; the userid check below confirms that it
		// is the friend.
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.match_list_sayhi_btn));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(world.friend.id, intent.getStringExtra("userid"));
		SayHiActivity sayHi = Robolectric.buildActivity(SayHiActivity.class, intent).setup().get();
		EditText words = (EditText) sayHi.findViewById(R.id.prompt_editext);
		// Uses the same 15.0 km as the map dialog, since the device fix is 0.135° of latitude
		// south of the friend.
		assertEquals("你好，我们相距 15.0km，交个朋友吧！", words.getText().toString());

		click(sayHi.findViewById(R.id.sayhi_tea_check));
		assertEquals("你好，有空一起喝杯茶吧！", words.getText().toString());
		click(sayHi.findViewById(R.id.sayhi_invite_bottom));
		// Polls while the server request answers, until exactly one page is shared.
		settle(() -> WXAppStandIn.shared().size() == 1);
		WXAppStandIn.SharedPage page = WXAppStandIn.shared().get(0);
		assertEquals("你好，有空一起喝杯茶吧！", page.description);
		assertTrue(page.title.endsWith("向你打招呼"));
		// The invite button is enabled again after the share, which allows the second send below.
		assertTrue(sayHi.findViewById(R.id.sayhi_invite_bottom).isEnabled());
		// the link is the server's page of this greeting
		InputStream in = new URL(page.url).openStream();
		String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		assertTrue(html, html.contains("王我 向 李友 打招呼") && html.contains("你好，有空一起喝杯茶吧！"));

		// empty words get their link too
		words.setText(" ");
		// Blank words still get a link, which is shown by a second shared page.
		click(sayHi.findViewById(R.id.sayhi_invite_bottom));
		settle(() -> WXAppStandIn.shared().size() == 2);
		assertTrue(sayHi.findViewById(R.id.sayhi_invite_bottom).isEnabled());
	}
}
