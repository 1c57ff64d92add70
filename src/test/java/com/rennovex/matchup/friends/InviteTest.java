/*
 * Exercises invite links the way a recipient would use them: the link is read back from the QR
 * bitmap the app renders, its web page is fetched from the stub server, the hidden form fields are
 * replayed with a fresh phone number, and the SMS code the server prints to standard output is
 * captured and submitted to register. The personal test first meets the profile-completeness gate,
 * raises the score by saving info items on the server, then checks that the QR and the share
 * target carry the same link and that the registered user is listed as invited. The group test
 * checks that a group link also adds the new user to the group.
 */
package com.rennovex.matchup.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.ChangeMyInfoActivity;
import com.rennovex.matchup.activity.GroupCreateActivity;
import com.rennovex.matchup.activity.InviteFriendsActivity;
import com.rennovex.matchup.activity.InviteFriendsByCodescanActivity;
import com.rennovex.matchup.activity.InviteFriendsByGroupActivity;
import com.rennovex.matchup.activity.InviteFriendsByPersonalActivity;
import com.rennovex.matchup.activity.MyNewFriendsActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.tencent.mm.opensdk.openapi.WXAppStandIn;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.StubServer;
import stubserver.Users;

/** Job 4: inviting by a personal or a group link; who registers through one is listed as invited. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
	}

	@Test
	public void aPersonalInviteNeedsThirtyPercentAndListsWhoJoined() throws Exception {
		Users.User me = Steps.user("邀请人");
		TestServer.loginAs(RuntimeEnvironment.getApplication(), me);
		MyNewFriendsActivity newFriends = Robolectric.buildActivity(MyNewFriendsActivity.class).setup().get();
		newFriends.findViewById(R.id.my_friend_layout).performClick();
		InviteFriendsActivity invites = Steps.follow(InviteFriendsActivity.class);
		final TextView count = (TextView) invites.findViewById(R.id.invite_list_text);
		// The invited count is polled because the list loads asynchronously; it starts at zero for
		// a new user.
		TestServer.waitFor(() -> "您已邀请的好友列表（0）人".equals(count.getText().toString()));

		// below 30% the app sends me to my info first
		invites.findViewById(R.id.invite_personal_btn).performClick();
		final InviteFriendsByPersonalActivity personal = Steps.follow(InviteFriendsByPersonalActivity.class);
		final TextView score = (TextView) personal.findViewById(R.id.profile_info_scale_text);
		// A new user starts at 5%, so the invite button shows a confirm dialog whose OK opens
		// ChangeMyInfoActivity for result with request code 2001.
		TestServer.waitFor(() -> "信息完善度5%".equals(score.getText().toString()));
		personal.findViewById(R.id.invite_bottom).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(personal).getNextStartedActivityForResult();
		assertEquals(2001, edit.requestCode);
		assertEquals(ChangeMyInfoActivity.class.getName(), edit.intent.getComponent().getClassName());

		// with five more items filled in (35%) it offers the QR code and WeChat
		for (int type : new int[] { 2, 3, 10, 16, 22 }) {
			JsonObject item = new JsonObject();
			item.addProperty("typeId", type);
			item.addProperty("valueStr", "x" + type);
			server.users.saveInfo(me, item);
		}
		shadowOf(personal).receiveResult(edit.intent, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> "信息完善度35%".equals(score.getText().toString()));
		personal.findViewById(R.id.invite_bottom).performClick();
		// The share dialog's letter button opens a QR dialog; its decoded link names the inviter,
		// and the share button below must send the identical link.
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.letter_btn).performClick();
		String link = qrCode(ShadowDialog.getLatestDialog().findViewById(R.id.code_imge));
		assertTrue(link, link.startsWith(server.url() + "v0/web/sharelink/invite/?inviterid=" + me.id + "&words="));
		// Clearing the recorded shares first makes index 0 the share from this click.
		WXAppStandIn.clearShared();
		share.findViewById(R.id.weichat_btn).performClick();
		assertEquals(link, WXAppStandIn.shared().get(0).url);

		// a new user registers on the link's page and shows in my invites; the row opens the profile
		Users.User joined = register(link, "新朋友");
		// Each invitesOf entry holds the invited user's id at index 0; a freshly built invite
		// screen shows the count and the saved name, and its row opens that user's profile.
		assertEquals(joined.id, server.friendRoutes.invitesOf(me.id).get(0)[0]);
		InviteFriendsActivity again = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		final ListView list = (ListView) again.findViewById(R.id.invite_listview);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("您已邀请的好友列表（1）人", ((TextView) again.findViewById(R.id.invite_list_text)).getText().toString());
		assertEquals("新朋友", FriendRequestsTest.text(list.getAdapter().getView(0, null, list), R.id.name_text));
		list.performItemClick(null, 0, 0);
		assertEquals(joined.id, Steps.started(ProfileActivity.class).getStringExtra("userid"));
	}

	@Test
	public void aGroupLinkLetsTheNewUserJoinTheGroup() throws Exception {
		Users.User me = Steps.user("圈主");
		Groups.Group group = server.groups.create(me.id);
		group.name = "跑步团";
		TestServer.loginAs(RuntimeEnvironment.getApplication(), me);

		// the group's QR invite screen (group members' "invite")
		InviteFriendsByCodescanActivity qr = Robolectric.buildActivity(InviteFriendsByCodescanActivity.class,
				InviteFriendsByCodescanActivity.createIntent(RuntimeEnvironment.getApplication(), group.id)).setup().get();
		// The group QR screen is built from its createIntent with the group id, and its link adds
		// groupid after inviterid.
		String link = qrCode(qr.findViewById(R.id.codescan_img));
		assertTrue(link, link.startsWith(server.url() + "v0/web/sharelink/invite/?inviterid=" + me.id + "&groupid=" + group.id + "&words="));
		Users.User joined = register(link, "跑友");
		// Registering through the group link adds the user to the group's members and also counts
		// as an invite by the leader.
		assertTrue(group.members.containsKey(joined.id));
		assertEquals(joined.id, server.friendRoutes.invitesOf(me.id).get(0)[0]);

		// inviting into one of my groups: a group must be chosen, or one created first
		InviteFriendsActivity invites = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
		invites.findViewById(R.id.invite_group_btn).performClick();
		InviteFriendsByGroupActivity byGroup = Steps.follow(InviteFriendsByGroupActivity.class);
		// Sending with no group chosen gives the choose-a-group toast; tapping the group text
		// opens GroupCreateActivity for result with request code 2005.
		byGroup.findViewById(R.id.invite_bottom).performClick();
		assertEquals("请选择邀请的群", ShadowToast.getTextOfLatestToast());
		byGroup.findViewById(R.id.invite_group_text).performClick();
		ShadowActivity.IntentForResult create = shadowOf(byGroup).getNextStartedActivityForResult();
		assertEquals(2005, create.requestCode);
		assertEquals(GroupCreateActivity.class.getName(), create.intent.getComponent().getClassName());
	}

	/** Reads the invite link from a QR code image as a phone's scanner does. */
	private static String qrCode(android.view.View image) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// getPixels fills ARGB ints row by row with the stride equal to the width, the layout
		// RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// PURE_BARCODE tells the reader the image holds only the code as rendered, so it need not
		// locate the code inside a larger picture.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	/** Opens the link in a browser, asks for the SMS code, reads it and registers. */
	private Users.User register(String link, String name) throws Exception {
		// 1660 plus seven digits from the clock gives an eleven-character number, e.g. a remainder
		// of 1234567 gives 16601234567; %07d pads smaller remainders with zeros.
		String phone = String.format("1660%07d", (int) (System.nanoTime() % 10000000));
		// toASCIIString percent-encodes non-ASCII characters in the link so URL accepts it.
		URL page = new URL(URI.create(link).toASCIIString());
		String html = http(page, null);
		// The form replays the page's hidden fields plus the phone number, and the same form is
		// reused for the final registration post.
		String form = hiddenFields(html) + "&mobile=" + phone;
		PrintStream console = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		// Standard output is captured while the code is requested, because the server prints the
		// SMS code there; finally restores the console even when the assert fails.
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		try {
			assertTrue(http(new URL(page, "code/"), form).contains("验证码已发送"));
		} finally {
			System.setOut(console);
		}
		// The six-digit code is taken from the printed line for this phone only, so lines for
		// other numbers are ignored.
		Matcher code = Pattern.compile("code for " + phone + ": (\\d{6})").matcher(sms.toString("UTF-8"));
		assertTrue(code.find());
		// Relative URLs resolve against the page, so code/ and ./ both stay in the page's
		// directory.
		String done = http(new URL(page, "./"), form + "&password=pw654321&verificationcode=" + code.group(1));
		assertTrue(done, done.contains("注册成功"));
		Users.User user = server.users.byPhone(phone);
		assertEquals("pw654321", user.password);
		// Saving the name as a typeId 1 item gives the name the callers' invite list rows are
		// asserted to show.
		JsonObject item = new JsonObject();
		item.addProperty("typeId", 1);
		item.addProperty("valueStr", name);
		server.users.saveInfo(user, item);
		return user;
	}

	private static String hiddenFields(String html) throws Exception {
		StringBuilder form = new StringBuilder();
		// Only the text before the first closing form tag is searched, and an input matches only
		// with type, name and value in that order; a page with no closing form tag makes substring
		// throw.
		Matcher field = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html.substring(0, html.indexOf("</form>")));
		while (field.find()) {
			// Values are unescaped for &amp; and &quot; before URL-encoding, and pairs are joined
			// with &, with none before the first pair.
			form.append(form.length() == 0 ? "" : "&").append(field.group(1)).append('=')
					.append(URLEncoder.encode(field.group(2).replace("&amp;", "&").replace("&quot;", "\""), "UTF-8"));
		}
		return form.toString();
	}

	/** GET, or POST the form when given; the page's text. */
	private static String http(URL url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// A non-null form turns the request into a POST with an urlencoded body; null leaves a
		// GET.
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200 fails the calling test here.
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, which ends the loop; the whole body is then decoded as
		// UTF-8.
		for (int n; (n = in.read(buffer)) > 0;) {
			data.write(buffer, 0, n);
		}
		return data.toString("UTF-8");
	}
}
