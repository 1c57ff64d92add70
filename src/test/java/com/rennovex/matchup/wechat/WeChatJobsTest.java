/*
 * Runs WeChat login and each WeChat share through the app's real activities under Robolectric.
 * TestServer's stub server answers the app's requests, and WXAppStandIn records what would go to
 * WeChat. The login tests go from LoginChooseActivity through WXEntryActivity to MainActivity,
 * then check saved preferences and server users. The share tests build an invite screen, pick a
 * text, tap share and then WeChat, and check the single recorded page through assertShared. setUp
 * empties the recorded shares before every test, so each test can expect exactly one page.
 */
package com.rennovex.matchup.wechat;

import static com.rennovex.matchup.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.InviteByCreatGroupActivity;
import com.rennovex.matchup.activity.InviteFriendsByCodescanActivity;
import com.rennovex.matchup.activity.InviteFriendsByGroupActivity;
import com.rennovex.matchup.activity.InviteFriendsByPersonalActivity;
import com.rennovex.matchup.activity.LoginChooseActivity;
import com.rennovex.matchup.activity.WelcomeActivity;
import com.rennovex.matchup.activity.easechat.helper.CurrentUserManager;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.analysis.GroupResponse.GroupInfo;
import com.rennovex.matchup.util.ImageUploader;
import com.rennovex.matchup.util.UploadCallback;
import com.rennovex.matchup.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAppStandIn;
import com.tencent.mm.opensdk.openapi.WXAppStandIn.SharedPage;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.StubServer;
import stubserver.Users;

/**
 * Logging in with WeChat and every share to WeChat, through the screens with the stub server and
 * the WeChat app's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatJobsTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
		WXAppStandIn.clearShared();
	}

	private static String phone() {
		// Gives an 11-digit number whose last eight digits fall between 10000000 and 99999998. For
		// example, 123456789 microseconds gives 123456789 % 89999999 = 33456790, plus 10000000 is
		// 43456790, so the number is "13943456790".
		return "139" + (10000000 + (System.nanoTime() / 1000) % 89999999);
	}

	/** Taps "log in with WeChat" and lets the entry activity take WeChat's answer. */
	private static Intent tapWeChatLogin(LoginChooseActivity choose) {
		// The tap records a WXEntryActivity intent carrying WeChat's answer. Building that
		// activity processes the answer, and it finishes at once.
		choose.findViewById(R.id.login_choose_wechat_login).performClick();
		Intent answer = shadowOf(choose).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// The answer intent is returned so a test can replay the same answer later.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
		return answer;
	}

	private static void awaitMain(Activity activity) {
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the array slot keeps the one
		// the lambda found. The main screen is then built so its start-up runs.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, started[0]).setup();
	}

	/** A logged-in user whose nick the app holds as the "me" tab leaves it. */
	private Users.User me(String name) {
		Users.User user = TestServer.newUser(phone(), "pw", name);
		TestServer.loginAs(app, user);
		// Logging the profile manager out first drops whatever an earlier test left in it. Then
		// the nick is set to this test's name, which the share titles use.
		CurrentUserManager profile = EaseChatManager.getInstance().getProfileManager();
		profile.logout();
		profile.setNick(name);
		return user;
	}

	/**
	 * Stores a one-text item with only valueStr, for typeIds read as single values.
	 */
	private void save(Users.User user, int typeId, String value) {
		JsonObject item = new JsonObject();
		item.addProperty("typeId", typeId);
		item.addProperty("valueStr", value);
		server.users.saveInfo(user, item);
	}

	/** Uploads an image through the app's uploader; returns its key in the image store. */
	private String upload() {
		// A 300 x 200 image is wider than tall, so its 100-wide thumbnail is 200 × 100 / 300 ≈
		// 66.7 high, rounded to the 67 the group shares expect.
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		final Object[] key = new Object[1];
		// The callback may run later, so the result goes into an array slot and is awaited. An
		// error stores "failed" rather than leaving the slot empty, so the wait still ends and the
		// file lookup below decides.
		new ImageUploader().uploadBytes(out.toByteArray(), "groups-", app, new UploadCallback() {
			@Override
			public void onResult(boolean error, Object response) {
				key[0] = error ? "failed" : response;
			}
		});
		waitFor(() -> key[0] != null);
		// The key must name a file that the stub server actually stored.
		assertNotNull(server.accounts.file((String) key[0]));
		return (String) key[0];
	}

	private Groups.Group group(Users.User leader, String name, String avatar) {
		Groups.Group group = server.groups.create(leader.id);
		group.name = name;
		group.avatar = avatar;
		group.desc = "";
		return group;
	}

	/** WeChat got one page for a chat: this link, title and text, with the given image as thumbnail (at most 100 px). */
	private static void assertShared(String url, String title, String description, int thumbHeight) {
		// The share may land after the tap returns, so the list is awaited before its size is
		// required to be exactly one.
		waitFor(() -> WXAppStandIn.shared().size() > 0);
		List<SharedPage> shared = WXAppStandIn.shared();
		assertEquals(1, shared.size());
		SharedPage page = shared.get(0);
		// Scene 0 is the WeChat SDK's chat-session scene, as opposed to moments or favourites.
		assertEquals(0, page.scene);
		assertEquals(url, page.url);
		assertEquals(title, page.title);
		assertEquals(description, page.description);
		// the uploaded images are 300 x 200, so their thumbnail is 100 x 67 (the app icon would be
		// square); a 120 x 120 preset avatar's is 100 x 100
		Bitmap thumb = BitmapFactory.decodeByteArray(page.thumb, 0, page.thumbSize);
		assertEquals(100, thumb.getWidth());
		assertEquals(thumbHeight, thumb.getHeight());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tapInDialog(int id) {
		// The invite button's share dialog is the latest one shown, so the tap lands in it.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void logInWithWeChatThenTheNextStartGoesStraightToTheMainScreen() {
		PreferenceUtils.putInt2(app, "isFirstRun", 1);
		LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
		tapWeChatLogin(choose);
		awaitMain(choose);
		assertTrue(ShadowToast.showedToast(choose.getString(R.string.login_login_success)));
		Users.User user = server.users.byId(PreferenceUtils.getString2(app, "userid"));
		// A user created by WeChat login carries the openId WeChat gave and a generated name of
		// 微信用户 plus four digits.
		assertTrue(user.openId.startsWith("o"));
		assertTrue(user.name(), user.name().matches("微信用户\\d{4}"));
		String cookie = PreferenceUtils.getString2(app, "save_cookie");
		// The saved cookie has the form name=value. The text after the first '=' is the session
		// that the server maps back to this user.
		assertEquals(user, server.users.bySession(cookie.substring(cookie.indexOf('=') + 1)));
		assertEquals(user.easemobPassword(), PreferenceUtils.getString2(app, "password"));

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Three seconds of looper time let the welcome screen's delayed start fire with the saved
		// login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

		// the same WeChat account logs in again as the same user
		int users = server.users.all().size();
		tapWeChatLogin(choose);
		awaitMain(choose);
		assertEquals(user.id, PreferenceUtils.getString2(app, "userid"));
		assertEquals(users, server.users.all().size());
	}

	@Test
	public void aRefusedOrRejectedWeChatLoginShowsItsToastAndLogsNobodyIn() {
		LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
		String failed = choose.getString(R.string.login_wx_fail);
		// WeChat refuses the next login, so the entry shows the failure toast and starts no main
		// screen. Idling the looper lets the posted toast show.
		WXAppStandIn.refuseNextLogin();
		tapWeChatLogin(choose);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(choose).getNextStartedActivity());

		// a code WeChat gave once is good for one login: the server rejects it the second time
		Intent answer = tapWeChatLogin(choose);
		awaitMain(choose);
		// Reset keeps an earlier toast from satisfying the wait for the failure toast.
		ShadowToast.reset();
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(choose).getNextStartedActivity());
	}

	@Test
	public void shareANewGroupsInviteWithTheChosenText() {
		Users.User user = me("陈晓");
		Groups.Group group = group(user, "周末骑行", upload());
		// The invite screen takes the group as a GroupInfo copied field by field from the server's
		// group. The "0" argument is passed as it stands.
		GroupInfo info = new GroupInfo();
		info.id = group.id;
		info.name = group.name;
		info.avatar = group.avatar;
		Activity invite = Robolectric.buildActivity(InviteByCreatGroupActivity.class,
				InviteByCreatGroupActivity.createIntent(app, info, "0")).setup().get();
		assertTrue(text(invite, R.id.toptitle_prompt_text).contains("周末骑行"));

		invite.findViewById(R.id.invite_personal_radiobtn2).performClick();
		String words = invite.getString(R.string.invite_group_radiobtn2);
		// Choosing the second preset fills the prompt with that preset's text, which becomes both
		// the page description and the words link parameter.
		assertEquals(words, text(invite, R.id.prompt_editext));
		invite.findViewById(R.id.invite_bottom).performClick();
		tapInDialog(R.id.weichat_btn);
		// The link carries the words through Uri.encode and ends in the #/group route. The 67 is
		// the uploaded avatar's thumbnail height.
		assertShared(server.url() + "v0/web/sharelink/invite/?inviterid=" + user.id + "&groupid=" + group.id
				+ "&words=" + Uri.encode(words) + "#/group", "陈晓邀请您加入圈：周末骑行", words, 67);
	}

	@Test
	public void shareAGroupInviteFromTheInviteFriendsScreenWithItsFiftyCharacterCap() {
		Users.User user = me("王磊");
		// The group without an avatar is created first, so the list holds two rows and row 1 is
		// the hiking group.
		group(user, "读书会", "");
		Groups.Group hiking = group(user, "山野徒步", upload());
		InviteFriendsByGroupActivity invite = Robolectric.buildActivity(InviteFriendsByGroupActivity.class).setup().get();
		ListView list = (ListView) invite.findViewById(R.id.profile_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		invite.findViewById(R.id.invite_bottom).performClick();
		// Sharing with no group chosen only toasts, which is why the single share expected later
		// can come from row 1.
		assertEquals("请选择邀请的群", ShadowToast.getTextOfLatestToast());

		EditText prompt = (EditText) invite.findViewById(R.id.prompt_editext);
		// Sixty copies of one character make a text over the 50-character cap.
		String sixty = new String(new char[60]).replace('\0', '邀');
		prompt.setText(sixty);
		// The first over-long set is cut to 50. Setting it again must show the cap toast, and the
		// length stays 50.
		assertEquals(sixty.substring(0, 50), prompt.getText().toString());
		prompt.setText(sixty);
		assertEquals("最多只能输入50个字", ShadowToast.getTextOfLatestToast());
		assertEquals(50, prompt.length());

		list.performItemClick(list.getChildAt(1), 1, 1);
		invite.findViewById(R.id.invite_bottom).performClick();
		tapInDialog(R.id.weichat_btn);
		String fifty = sixty.substring(0, 50);
		// The words parameter and the description are both the 50-character cut, not the 60 that
		// were typed.
		assertShared(server.url() + "v0/web/sharelink/invite/?inviterid=" + user.id + "&groupid=" + hiking.id
				+ "&words=" + Uri.encode(fifty) + "#/group", "王磊邀请您加入圈：山野徒步", fifty, 67);
	}

	@Test
	public void shareAPersonalInviteWithMyAvatar() {
		Users.User user = me("李静");
		save(user, 2, "远航科技");
		save(user, 3, "产品经理");
		save(user, 10, "lj@example.com");
		save(user, 16, "喜欢结识新朋友");
		// the preset avatar registration stores by default
		save(user, 12, ServerUrls.FILE_BASE_URL + "user_public_1.jpg");
		InviteFriendsByPersonalActivity invite = Robolectric.buildActivity(InviteFriendsByPersonalActivity.class).setup().get();
		// The screen computes a completeness percentage from the saved items. Waiting for the 35%
		// text makes sure the profile load is over before sharing.
		waitFor(() -> text(invite, R.id.profile_info_scale_text).equals("信息完善度35%"));

		invite.findViewById(R.id.invite_personal_radiobtn3).performClick();
		String words = invite.getString(R.string.invite_personal_radiobtn3);
		invite.findViewById(R.id.invite_bottom).performClick();
		tapInDialog(R.id.weichat_btn);
		// A personal invite has no groupid and routes to #/personal. Its thumbnail comes from the
		// preset avatar, so the height is 100.
		assertShared(server.url() + "v0/web/sharelink/invite/?inviterid=" + user.id + "&words=" + Uri.encode(words) + "#/personal",
				"你好呀，我是李静，发现一个分享工具，我们一起来分享？", words, 100);
	}

	@Test
	public void shareAGroupsQrInviteScreen() {
		Users.User user = me("赵敏");
		Groups.Group group = group(user, "摄影同好", upload());
		Activity codescan = Robolectric.buildActivity(InviteFriendsByCodescanActivity.class,
				InviteFriendsByCodescanActivity.createIntent(app, group.id)).setup().get();
		// The group name is loaded from the server, so it is awaited before the share.
		waitFor(() -> text(codescan, R.id.invite_group_name_text2).equals("摄影同好"));

		// This screen shares straight from its WeChat text, with no dialog to tap through.
		codescan.findViewById(R.id.invite_weichat_text).performClick();
		String words = codescan.getString(R.string.invite_personal_radiobtn1);
		// Here the expected link carries the words as they stand, without Uri.encode, and the
		// title joins the group name without a colon.
		assertShared(server.url() + "v0/web/sharelink/invite/?inviterid=" + user.id + "&groupid=" + group.id
				+ "&words=" + words + "#/group", "赵敏邀请您加入摄影同好", words, 67);
	}
}
