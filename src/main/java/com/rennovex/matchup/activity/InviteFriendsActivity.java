/*
 * Shows the user's invitation list and links to the group and personal invite screens. onCreate
 * first wires the views, binding the adapter to inviteList, and then sends one GET for the list.
 * The response and error listeners receive this activity. Requests queued under the
 * "VolleyPatterns" tag are cancelled in onDestroy.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.InviteListAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.InviteListDataEntity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

public class InviteFriendsActivity extends BaseActivity {
	private CustomTitleBar titleBar;
	protected ListView	listView;

	/**
	 * This list is handed to InviteListAdapter in initViews.
	 */
	ArrayList<InviteListDataEntity> inviteList = new ArrayList<InviteListDataEntity>();

	TextView listText;
	
	InviteListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		initViews();
		loadInviteList();
	}

	/**
	 * Starts the activity itself and only then returns the intent.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, InviteFriendsActivity.class);
		context.startActivity(intent);
		return intent;
	}

	protected void initViews() {
		
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new InviteFriendsCloseListener(InviteFriendsActivity.this));

		findViewById(R.id.invite_group_btn).setOnClickListener(new InviteFriendsOpenGroupListener(InviteFriendsActivity.this));
		findViewById(R.id.invite_personal_btn).setOnClickListener(new InviteFriendsOpenPersonalListener(InviteFriendsActivity.this));
		
		listText = (TextView) findViewById(R.id.invite_list_text);
		listView = (ListView) findViewById(R.id.invite_listview);

		// The adapter has to exist before loadInviteList runs, because onCreate sends the request
		// right after initViews.
		adapter = new InviteListAdapter(this, inviteList);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new InviteFriendsItemClickListener(InviteFriendsActivity.this));
        

	}

	public void loadInviteList() {
		
		// The query is fixed: the signed-in user's id, seqid -1 and limit 20. For user 42 the path
		// is v0/sns/invitelist/retrieve/42/?seqid=-1&limit=20.
		String url = ServerUrls.BASE_URL
				+ String.format("v0/sns/invitelist/retrieve/%s/?seqid=%d&limit=%d",
						UserInfo.getUserId(this), -1, 20);

		RequestManager.getInstance(this).addRequest(
				new LoginAwareJsonRequest(this, Request.Method.GET, url,

						new InviteFriendsResponseListener(InviteFriendsActivity.this),

						new InviteFriendsErrorListener(InviteFriendsActivity.this)));
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		RequestManager.getInstance(InviteFriendsActivity.this).cancelAll("VolleyPatterns");
		
	}

}
