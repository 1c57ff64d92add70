/*
 * Shows one group's notice screen, with what is offered depending on the caller's role. The
 * starting intent carries the group id and role, and onCreate reads them before setting up the
 * title bar and the two layouts. onResume sends a GET for the group's notices each time the screen
 * comes to the front. Role 1 gets an edit entry in the title bar and an add-notice control, while
 * any other role sees a not-yet-published prompt.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.widget.CustomTitleBar;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

/**
 *查看群公告Activity
 */
public class GroupNoticeActivity extends BaseActivity {

	protected CustomTitleBar titleBar;

	TextView dataText;
	TextView contentText;

	private TextView promptText;//提示
	private TextView addNoticeText;//添加群公告

	LinearLayout contentLayout;//群公告布局
	LinearLayout nothingLayout;//添加公告布局

	private String groupId;
	private int groupRole;//1为管理员

	/**
	 * Writes the "groupId" and "groupRole" extras that onCreate reads back, so the key strings
	 * must match in both places.
	 */
	public static Intent newIntent(Context context, String groupId, int groupRole){
		Intent intent = new Intent(context, GroupNoticeActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("groupRole", groupRole);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_notice);

		groupId = getIntent().getStringExtra("groupId");
		// A missing role extra falls back to 1, so such a start shows the administrator controls.
		groupRole = getIntent().getIntExtra("groupRole", 1);

		initViews();
	}

	private void initViews() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new NoticeFinishClickListener(this));

		// Only role 1 gets the right-hand edit entry; for other roles the right layout keeps
		// whatever the layout file sets.
		if(1 == groupRole) {
			titleBar.setRightLayoutVisibility(View.VISIBLE);
			titleBar.setRightTextViewVisibility(View.VISIBLE);
			titleBar.setRightTextViewText("编辑");
			titleBar.setRightLayoutClickListener(new NoticeRefreshClickListener(this));
		}

		dataText = (TextView) findViewById(R.id.group_notice_data_text);
		promptText = (TextView) findViewById(R.id.notice_prompt);
		contentText = (TextView) findViewById(R.id.group_notice_content_text);
		contentLayout = (LinearLayout) findViewById(R.id.notice_content_linearlayout);
		nothingLayout = (LinearLayout) findViewById(R.id.notice_nothing_linearlayout);
		//如果是成员，显示未发布公告提示
		if(1 != groupRole){
			promptText.setText("暂时还未发布公告！");
		}
		//如果是管理员，显示添加群公告按钮
		if(1 == groupRole){
			addNoticeText = (TextView) findViewById(R.id.add_notice_text);
			addNoticeText.setOnClickListener(new NoticeRetryClickListener(this));
			addNoticeText.setVisibility(View.VISIBLE);
		}
	}

	private void loadNotices() {//下载群公告信息
		// For id "42" this builds BASE_URL + "v0/group/42/notice/".
		String requestUrl = ServerUrls.BASE_URL + "v0/group/" + groupId + "/notice/";
		LoginAwareJsonRequest loadNoticesRequest = new LoginAwareJsonRequest(
				this, Request.Method.GET, requestUrl,
				new NoticeLoadSuccessListener(this), new NoticeLoadErrorListener(this));
		RequestManager.getInstance(this).addRequest(loadNoticesRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means the notice is fetched again whenever the user
		// returns, for example from GroupNewNoticeActivity.
		loadNotices();
	}

	/**
	 * Passes only the group id on; the role is not forwarded to the next screen.
	 */
	final void openNewNotice(){//打开发布群公告界面
		Intent intent = new Intent(this, GroupNewNoticeActivity.class);
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the shared RequestManager to cancel requests under this tag string once the screen
		// is gone.
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}
}
