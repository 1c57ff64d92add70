/*
 * Shows a group's members in a list with a search box above it, so that members can be picked and
 * removed. onCreate reads the group id, leader id and name from the intent and starts a GET for
 * the group. It then builds the title bar, the list adapter and the listeners. The response and
 * each user action are handled by separate listener classes built with this activity.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.DeleteGroupUserAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import com.android.volley.Request;

public class DeleteGroupFriendsActivity extends BaseActivity {
	protected CustomTitleBar titleBar;
	protected ListView listView;
	DeleteGroupUserAdapter adapter;
	protected EditText searchInput;
	protected ImageButton clearButton;
	private String groupName;
	private String groupId;
	String leaderId;
	/**
	 * Starts empty; the adapter is constructed over this list together with the group id.
	 */
	private ArrayList<MatchupResponse.MemberScore> members = new ArrayList<MatchupResponse.MemberScore>();
	/**
	 * The extra keys must match the ones read in readExtras.
	 */
	public static Intent createIntent(Context context, String leaderid,
			String groupid, String groupname) {
		Intent i = new Intent(context, DeleteGroupFriendsActivity.class);
		i.putExtra("groupId", groupid);
		i.putExtra("group_leaderid", leaderid);
		i.putExtra("group_name", groupname);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_group_friends);
		readExtras();
		initViews();
		bindListeners();
	}

	/**
	 * The extras are read before loadGroup runs because groupId forms part of the request URL.
	 */
	private void readExtras() {
		groupId = getIntent().getStringExtra("groupId");
		leaderId = getIntent().getStringExtra("group_leaderid");
		groupName = getIntent().getStringExtra("group_name");
		loadGroup();
	}

	/**
	 * Must run after initViews, which assigns searchInput, clearButton and listView.
	 */
	private void bindListeners() {
		searchInput.addTextChangedListener(new DeleteGroupFriendsTextWatcher(this));

		clearButton.setOnClickListener(new DeleteGroupFriendsClearListener(this));

		listView.setOnTouchListener(new DeleteGroupFriendsTouchListener(this));
	}

	protected void initViews() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		// TextUtils.isEmpty also covers a null name, which leaves the layout's default title.
		if (!TextUtils.isEmpty(groupName)) {
			titleBar.setTitle(groupName);
		}
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new DeleteGroupFriendsBackListener(this));
		titleBar.setRightLayoutVisibility(View.VISIBLE);
		titleBar.setRightTextViewVisibility(View.VISIBLE);
		// "删除" (Delete) on the right hands the tap to DeleteGroupFriendsRefreshListener.
		titleBar.setRightTextViewText("删除");
		titleBar.setRightLayoutClickListener(new DeleteGroupFriendsRefreshListener(this));

		listView = (ListView) findViewById(R.id.delete_group_friends_listview);
		adapter = new DeleteGroupUserAdapter(getApplicationContext(),
				members, groupId);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DeleteGroupFriendsItemClickListener(this));
		searchInput = (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
	}

	public void loadGroup() {

		// For example, groupId "42" gives BASE_URL + "v0/group/42/".
		String url = ServerUrls.BASE_URL + "v0/group/"
				+ groupId + "/";
		// method 0 = GET
		RequestManager.getInstance(this).addRequest(
				new LoginAwareJsonRequest(this, Request.Method.GET, url,
						new DeleteGroupFriendsResponseListener(this),
						new DeleteGroupFriendsErrorListener(this)));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks RequestManager to cancel requests under the tag "VolleyPatterns" when the screen is
		// destroyed.
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}

}
