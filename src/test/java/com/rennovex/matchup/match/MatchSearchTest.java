/*
 * Tests the search screen opened from the main screen's title search once the MatchWorld data has
 * loaded. Each setText changes the shown sections with no looper idling. Text matching a person's
 * name fills the friend list or the member list. Text with no match hides the lists and shows a
 * toast, and empty text brings back the notice.
 */
package com.rennovex.matchup.match;

import static com.rennovex.matchup.match.MatchWorld.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.MatchSearchActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching the loaded match data: friends, other group members, nothing. */
@RunWith(RobolectricTestRunner.class)
public class MatchSearchTest {

	@Before
	public void setUp() {
		TestServer.get();
	}

	/**
	 * Reads the name view of the row at the given index; a missing row fails with a
	 * NullPointerException.
	 */
	private static String name(LinearLayout rows, int index) {
		return ((TextView) rows.getChildAt(index).findViewById(R.id.match_list_name)).getText().toString();
	}

	@Test
	public void searchFindsPeopleByNameAndCompanyAndOpensTheirProfile() {
		MatchWorld world = new MatchWorld();
		MainActivity main = world.open(true);
		world.loaded(main);
		// click also idles the main looper, so the start is already recorded when it is read.
		click(main.findViewById(R.id.match_title_search));
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The started activity is not launched by Robolectric, so it is built from the captured
		// intent.
		MatchSearchActivity search = Robolectric.buildActivity(MatchSearchActivity.class, intent).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.match_search_edit_group);
		LinearLayout friends = (LinearLayout) search.findViewById(R.id.match_search_friend_list);
		LinearLayout members = (LinearLayout) search.findViewById(R.id.match_search_gfriend_list);

		// Only the friend 李友 has 李 in a name or company, so the member section stays hidden.
		edit.setText("李");
		assertEquals(View.VISIBLE, search.findViewById(R.id.match_search_friend_layout).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.match_search_gfriend_layout).getVisibility());
		assertEquals(1, friends.getChildCount());
		assertEquals("李友", name(friends, 0));

		// the members' companies; the friend is listed as a friend only, with the groups shared
		edit.setText("圈科技");
		assertEquals(View.GONE, search.findViewById(R.id.match_search_friend_layout).getVisibility());
		// Matches the companies 张圈科技 and 赵圈科技 that user() saved as name plus 科技; the friend's
		// company 李友科技 does not match.
		assertEquals(2, members.getChildCount());
		assertEquals("赵圈", name(members, 1));
		assertTrue(((TextView) members.getChildAt(1).findViewById(R.id.match_list_group)).getText().toString().contains("创业圈"));
		members.getChildAt(1).performClick();
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(world.member2.id, profile.getStringExtra("userid"));

		// No match hides the member list and raises the empty-result toast.
		edit.setText("没有这个人");
		assertEquals(View.GONE, search.findViewById(R.id.match_search_gfriend_layout).getVisibility());
		assertEquals(search.getString(R.string.common_searched_empty), ShadowToast.getTextOfLatestToast());
		// Clearing the text shows the notice layout again.
		edit.setText("");
		assertEquals(View.VISIBLE, search.findViewById(R.id.match_search_notice_layout).getVisibility());
	}
}
