/*
 * Shows the invite QR code and a WeChat share entry for the group whose id arrives in the
 * "groupId" extra. initViews draws the QR immediately from an invite URL that carries a preset
 * message. loadGroupProfile then shows a loading dialog and requests the group profile, and its
 * response and error listeners receive this activity. Requests under the "VolleyPatterns" tag are
 * cancelled when the activity is destroyed.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.widget.CustomTitleBar;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

public class InviteFriendsByCodescanActivity extends BaseActivity {
	protected CustomTitleBar titleBar;
	private ImageView codeImage;
	private String groupId;
	/**
	 * The format takes three values in this order: inviter id, group id, words text.
	 */
	private String inviteUrlFormat = ServerUrls.INVITE_GROUP_URL + "v0/web/sharelink/invite/?inviterid=%s&groupid=%s&words=%s#/group";
	
	ImageView	groupAvatar;
	TextView    groupNameText;
	
	/**
	 * groupTitle and groupSummary are not assigned anywhere in this class.
	 */
	String  groupTitle;
	String	groupSummary;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends_by_codescan);
		// Read before initViews, which already needs groupId to build the QR URL.
		groupId = getIntent().getStringExtra("groupId");
		initViews();
		loadGroupProfile();
	}
	
	public static Intent createIntent(Context context, String groupId) {
		Intent intent = new Intent(context, InviteFriendsByCodescanActivity.class);
		intent.putExtra("groupId", groupId);
		return intent;
	}
	
	private void loadGroupProfile() {
		showLoadingDialog();
		// For example, groupId g1 gives BASE_URL + v0/group/g1/profile/. A null id would put the
		// text null into the path.
		String url = ServerUrls.BASE_URL + "v0/group/" + groupId
				+ "/profile/";
		RequestManager.getInstance(this).addRequest(
				new LoginAwareJsonRequest(this, Request.Method.GET, url,
						new InviteFriendsByCodescanResponseListener(this),
						new InviteFriendsByCodescanErrorListener(this)));
	}
	
	
	

	protected void initViews() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new InviteFriendsByCodescanCloseListener(InviteFriendsByCodescanActivity.this));

		codeImage = (ImageView) findViewById(R.id.codescan_img);
		groupAvatar = (ImageView) findViewById(R.id.group_avatar_img);
		
		groupNameText = (TextView) findViewById(R.id.invite_group_name_text2);
		
		findViewById(R.id.invite_weichat_text).setOnClickListener(new InviteFriendsByCodescanShareListener(InviteFriendsByCodescanActivity.this));

		// The QR uses only the group id and a fixed resource string, not profile data, so it does
		// not have to wait for loadGroupProfile.
		Bitmap qecodeBitmap = ShareUtils.createQrCode(
				buildInviteUrl(getResources().getString(R.string.invite_personal_radiobtn1)), 380, 380);

		if (qecodeBitmap != null) {
			codeImage.setImageBitmap(qecodeBitmap);
		}

	}
	
	/**
	 * Here content goes into the URL as given, without percent-encoding.
	 */
	final String buildInviteUrl(String content) {
		return String.format(inviteUrlFormat, UserInfo.getUserId(this), groupId, content);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}
}
