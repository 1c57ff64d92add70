/*
 * Drives the feedback screen under Robolectric against the shared stub server. Each test logs in a
 * fresh user, fills the content and contact fields and clicks the title bar's right button. It
 * then checks the toast, whether the activity finishes, and the feedback records the server holds
 * for that user. Filtering by user id lets both tests share one server without seeing each other's
 * records.
 */
package com.rennovex.matchup.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.FeedBackActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeRoutes;
import stubserver.StubServer;
import stubserver.Users;

/** Feedback: sent and stored on the server; empty fields are told and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	private Application app;
	private StubServer server;

	@Before
	public void setUp() {
		// TestServer.get() is also called by the other test classes here, so the server can
		// already hold other users' feedback; feedbackOf filters that out.
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * removeIf edits the list that server.me.feedback() returned, so that list has to be mutable
	 * or the call throws.
	 */
	private static List<MeRoutes.Feedback> feedbackOf(StubServer server, Users.User user) {
		List<MeRoutes.Feedback> list = server.me.feedback();
		list.removeIf(f -> !f.userId.equals(user.id));
		return list;
	}

	@Test
	public void feedbackIsStoredOnTheServer() {
		Users.User me = MeTabTest.newUser("反馈甲");
		TestServer.loginAs(app, me);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.feedback_content)).setText("地图上的头像太小了");
		((EditText) activity.findViewById(R.id.feedback_contact)).setText("me@example.com");
		activity.findViewById(R.id.ctb_right_layout).performClick();

		// The test polls until the activity finishes rather than asserting right after the click,
		// and reads the server's records only after that.
		TestServer.waitFor(() -> activity.isFinishing());
		List<MeRoutes.Feedback> stored = feedbackOf(server, me);
		// Exactly one record shows that the single click sent one request.
		assertEquals(1, stored.size());
		assertEquals("地图上的头像太小了", stored.get(0).desc);
		assertEquals("me@example.com", stored.get(0).contact);
		assertEquals("感谢你的反馈！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldsAreToldAndNothingIsSent() throws Exception {
		Users.User me = MeTabTest.newUser("反馈乙");
		TestServer.loginAs(app, me);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText content = (EditText) activity.findViewById(R.id.feedback_content);
		EditText contact = (EditText) activity.findViewById(R.id.feedback_contact);

		// First case: content filled, contact left empty, so the contact toast is expected.
		content.setText("建议");
		activity.findViewById(R.id.ctb_right_layout).performClick();
		assertEquals("请留下你的联系方式", ShadowToast.getTextOfLatestToast());

		// The second case swaps which field is empty, so each field's check is exercised on its
		// own.
		content.setText("");
		contact.setText("13800000000");
		activity.findViewById(R.id.ctb_right_layout).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		// Sleeping and then draining the main looper gives a request time to land, if a click had
		// started one, before asserting that the screen is still open and that nothing was stored.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		assertTrue(feedbackOf(server, me).isEmpty());
	}
}
