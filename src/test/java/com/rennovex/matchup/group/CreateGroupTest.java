/*
 * Walks through creating a group, from the main screen's group tab to the new group's home. It
 * first checks two refusals: a missing name, and password entry chosen with no password. Both show
 * a toast and leave the submit button usable. A server failure on the create request must also
 * leave the form open for another try. After success it checks the stored group on the stub
 * server, then uses the invite screen: an invite message, a QR code dialog and a WeChat share
 * whose thumbnail is scaled to 100 by 100. Last, it follows the invite screen to the group home.
 */
package com.rennovex.matchup.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.GroupCreateActivity;
import com.rennovex.matchup.activity.InviteByCreatGroupActivity;
import com.rennovex.matchup.activity.group.GroupMainActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.tencent.mm.opensdk.openapi.WXAppStandIn;
import com.tencent.mm.opensdk.openapi.WXAppStandIn.SharedPage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Groups;
import stubserver.Users;

/** Job 1: create a group with a preset avatar, a description and a password, invite by QR code, open it. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
	/**
	 * Set before each test so string resources can be read for the toast checks.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	private static void idle() {
		// Runs everything queued on the main looper, so clicks that post work take effect before
		// the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createInviteAndOpen() {
		Users.User me = Fixtures.login(app, Fixtures.user("小张"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_group).performClick();
		// The group tab's content must be shown before its create button can be found and clicked.
		idle();
		main.findViewById(R.id.group_title_create).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, intent).setup().get();
		idle();

		// 名称必填；选第三个默认头像
		create.findViewById(R.id.ctb_right_layout).performClick();
		assertEquals(app.getString(R.string.notice_not_input_groupname), ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.create_group_name)).setText("创业者联盟");
		((ViewGroup) create.findViewById(R.id.option_img)).getChildAt(2).performClick();
		create.findViewById(R.id.ctb_right_layout).performClick();
		idle();
		((EditText) create.findViewById(R.id.create_in_edittext)).setText("一起创业");
		// The second join option is password entry; it shows the password field and is stored as
		// enterType "2".
		create.findViewById(R.id.create_in_radiobtn_2).performClick();
		assertEquals(View.VISIBLE, create.findViewById(R.id.create_question_layout).getVisibility());
		// 口令入圈没填口令：提示后界面和点之前一样
		create.findViewById(R.id.ctb_right_layout).performClick();
		idle();
		assertEquals(app.getString(R.string.create_in_password_empty), ShadowToast.getTextOfLatestToast());
		// Whatever dialog was last shown has to be closed again after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(create.findViewById(R.id.ctb_right_layout).isEnabled());
		((EditText) create.findViewById(R.id.create_psd_edit)).setText("8888");
		// 建群请求失败：提示后可再提交
		TestServer.get().failing.add("/v0/web/group/");
		create.findViewById(R.id.ctb_right_layout).performClick();
		TestServer.waitFor(() -> app.getString(R.string.notice_create_error).equals(ShadowToast.getTextOfLatestToast()));
		// Removed right after the error toast so the second submit reaches the server and
		// succeeds.
		TestServer.get().failing.remove("/v0/web/group/");
		assertTrue(create.findViewById(R.id.ctb_right_layout).isEnabled());
		create.findViewById(R.id.ctb_right_layout).performClick();
		// The create screen finishing is the sign the group was made.
		TestServer.waitFor(() -> create.isFinishing());

		List<Groups.Group> mine = TestServer.get().groups.of(me.id);
		assertEquals(1, mine.size());
		Groups.Group group = mine.get(0);
		assertEquals("创业者联盟", group.name);
		assertEquals("一起创业", group.desc);
		// The avatar is stored as a server file URL named after the chosen preset.
		assertEquals(TestServer.get().url() + "files/group_public_3.jpg", group.avatar);
		assertEquals("2", group.enterType);
		assertEquals("8888", group.enterNum);

		// 邀请页：选一段邀请语，生成二维码，带默认头像分享到微信（其余由微信的测试覆盖）
		Intent inviteIntent = shadowOf(create).getNextStartedActivity();
		assertEquals(InviteByCreatGroupActivity.class.getName(), inviteIntent.getComponent().getClassName());
		InviteByCreatGroupActivity invite = Robolectric.buildActivity(InviteByCreatGroupActivity.class, inviteIntent).setup().get();
		assertEquals("你刚刚创建了[创业者联盟]快来邀请朋友们加入吧！", ((TextView) invite.findViewById(R.id.toptitle_prompt_text)).getText().toString());
		invite.findViewById(R.id.invite_personal_radiobtn2).performClick();
		// The second invite option fills the message field with its preset text.
		assertEquals(app.getString(R.string.invite_group_radiobtn2), ((EditText) invite.findViewById(R.id.prompt_editext)).getText().toString());
		invite.findViewById(R.id.invite_bottom).performClick();
		// The letter button in the invite dialog opens a dialog showing the QR code.
		ShadowDialog.getLatestDialog().findViewById(R.id.letter_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.code_imge)).getDrawable());
		// Clears earlier shares so the wait below counts only this one.
		WXAppStandIn.clearShared();
		invite.findViewById(R.id.invite_bottom).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weichat_btn).performClick();
		TestServer.waitFor(() -> WXAppStandIn.shared().size() == 1);
		// the preset is 120 x 120, so its thumbnail is 100 x 100
		SharedPage shared = WXAppStandIn.shared().get(0);
		// Only the first thumbSize bytes of the thumb array hold the encoded image.
		Bitmap thumb = BitmapFactory.decodeByteArray(shared.thumb, 0, shared.thumbSize);
		assertEquals(100, thumb.getWidth());
		assertEquals(100, thumb.getHeight());

		// 进入圈子
		invite.findViewById(R.id.top_right_text).performClick();
		Intent open = shadowOf(invite).getNextStartedActivity();
		assertEquals(GroupMainActivity.class.getName(), open.getComponent().getClassName());
		// The group's home is opened by group id and leader id passed as extras.
		assertEquals(group.id, open.getStringExtra("groupId"));
		assertEquals(me.id, open.getStringExtra("group_leaderid"));
		GroupMainActivity home = Robolectric.buildActivity(GroupMainActivity.class, open).setup().get();
		assertEquals("创业者联盟", ((TextView) home.findViewById(R.id.group_details_title)).getText().toString());
	}
}
