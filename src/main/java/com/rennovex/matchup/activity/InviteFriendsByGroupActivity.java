/*
 * Lets the user pick one of their groups and invite friends to it through WeChat or a QR code,
 * using a preset or edited message of at most 50 characters. onCreate wires the views, requests
 * the group list into members (shown by groupAdapter), and builds the bottom channel dialog. A
 * one-of-three check box picker fills the message, buildInviteUrl turns it into the link, and
 * scrolling fades the title bar. The group name, avatar and id used for sharing are only read in
 * this class. A result with request code 2005 clears the adapter and reloads the groups.
 */
package com.rennovex.matchup.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.auth.AuthManager;
import com.rennovex.matchup.adapter.GroupListAdapter2;
import com.rennovex.matchup.analysis.GroupResponse;
import com.rennovex.matchup.analysis.GroupResponse.GroupInfo;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.widget.CommonDialog;
import com.rennovex.matchup.widget.NoScrollListView;
import com.rennovex.matchup.widget.ObservableScrollView;
import com.rennovex.matchup.widget.ObservableScrollView.OnScrollListener;
import com.rennovex.matchup.wxapi.WeChatShare;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

public class InviteFriendsByGroupActivity extends BaseActivity implements
		TextWatcher, OnClickListener, OnScrollListener {

	private RelativeLayout titleg_bar_layout;
	private TextView title_text;
	private RelativeLayout personal_layout;
	private ImageView avatar;
	private EditText prompt_editext;
	private CheckBox invitePersonalradiobtn1;
	private CheckBox invitePersonalradiobtn2;
	private CheckBox invitePersonalradiobtn3;
	Dialog codeDialog;
	Dialog inviteDialog;
	GroupResponse groupData;
	NoScrollListView groupListView;
	GroupListAdapter2 groupAdapter;
	/**
	 * groupName, groupAvatarUrl and groupId are read by the WeChat share and by buildInviteUrl but
	 * are not assigned in this class. An empty groupAvatarUrl makes the share use the app icon.
	 */
	String groupName;
	String groupAvatarUrl;
	String groupId;
	/**
	 * Cached in initViews for use in the share title.
	 */
	String userNick;// 本人昵称

	/**
	 * This list is handed to GroupListAdapter2 in initViews.
	 */
	ArrayList<GroupInfo> members = new ArrayList<GroupInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends_by_group);
		initViews();
		refreshGroups();
		initInviteDialog();
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, InviteFriendsByGroupActivity.class);
		return intent;
	}

	/**
	 * The single reload entry point, used by onCreate and onActivityResult. It does nothing but
	 * call loadGroups.
	 */
	private void refreshGroups() {
		loadGroups();
		
	}

	protected void initViews() {
		personal_layout = (RelativeLayout) findViewById(R.id.top_personal_info_relativelayout);
		titleg_bar_layout = (RelativeLayout) findViewById(R.id.titlebar_top_layout);
		title_text = (TextView) findViewById(R.id.top_title_text);
		avatar = (ImageView) findViewById(R.id.usertop_avatar);

		String avatarUrl = AuthManager.getInstance().getUser().getAvatar();
		// The nick comes from the signed-in account's chat user, not from the user object that
		// supplies the avatar.
		userNick = AuthManager.getInstance().getUser().getChatUser().getNick();

		BitmapUtils.loadAvatar(mActitity, avatarUrl, avatar);

		prompt_editext = (EditText) findViewById(R.id.prompt_editext);
		// Hard cap of 50 characters: the filter cuts off typed or pasted text beyond it.
		InputFilter[] filters = { new InputFilter.LengthFilter(50) };
		prompt_editext.setFilters(filters);
		// The watcher is attached before the preset text is set below, so that setText also passes
		// through beforeTextChanged.
		prompt_editext.addTextChangedListener(this);
		scrollView = (ObservableScrollView) findViewById(R.id.profile_scrollview);
		scrollView.setOnScrollListener(this);

		TextView text1 = (TextView) findViewById(R.id.invite_party_text);
		text1.setText(R.string.invite_group_radiobtn1);
		TextView text2 = (TextView) findViewById(R.id.invite_friends_text);
		text2.setText(R.string.invite_group_radiobtn2);
		TextView text3 = (TextView) findViewById(R.id.invite_half_text);
		text3.setText(R.string.invite_group_radiobtn3);

		invitePersonalradiobtn1 = (CheckBox) findViewById(R.id.invite_personal_radiobtn1);
		invitePersonalradiobtn2 = (CheckBox) findViewById(R.id.invite_personal_radiobtn2);
		invitePersonalradiobtn3 = (CheckBox) findViewById(R.id.invite_personal_radiobtn3);

		// setChecked does not fire OnClickListener, so setting it before the listener is attached
		// has no side effects. The starting text is invite_group_radiobtn1, the same text that
		// clicking button 1 loads.
		invitePersonalradiobtn1.setChecked(true);
		prompt_editext.setText(R.string.invite_group_radiobtn1);
		invitePersonalradiobtn1.setOnClickListener(this);
		invitePersonalradiobtn2.setOnClickListener(this);
		invitePersonalradiobtn3.setOnClickListener(this);

		findViewById(R.id.titlebar_back).setOnClickListener(
				new InviteFriendsByGroupCloseListener(
						InviteFriendsByGroupActivity.this));

		findViewById(R.id.invite_group_text).setOnClickListener(
				new InviteFriendsByGroupCreateListener(
						InviteFriendsByGroupActivity.this));

		groupListView = (NoScrollListView) findViewById(R.id.profile_listview);
		// Single choice mode lets the list hold one selected group at a time.
		groupListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		groupAdapter = new GroupListAdapter2(mActitity,
				R.layout.item_invite_friends_group_listview, members);
		groupListView.setAdapter(groupAdapter);

		findViewById(R.id.invite_bottom).setOnClickListener(
				new InviteFriendsByGroupSelectListener(
						InviteFriendsByGroupActivity.this));
	}

	private void initInviteDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dailog_invite_friends_item, null);
		// The height of 140 and bottom gravity make this a sheet along the bottom edge. Tapping
		// outside cancels it.
		inviteDialog = new CommonDialog.Builder(this).setContentView(view)
				.setSize(LayoutParams.MATCH_PARENT, 140)
				.setStyle(R.style.pop_dialog).createDialog();
		view.findViewById(R.id.letter_btn).setOnClickListener(this);
		view.findViewById(R.id.weichat_btn).setOnClickListener(this);

		Window dialogWindow = inviteDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		inviteDialog.setCanceledOnTouchOutside(true);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.letter_btn:
			// codeDialog exists only after initCodeDialog has run.
			codeDialog.show();
			break;
		case R.id.weichat_btn:
			WeChatShare weChatShare = new WeChatShare(this);
			// Checked before any bitmap work, so when WeChat is missing the click ends with a
			// toast and nothing else.
			if (!weChatShare.isInstalled()) {
				ToastUtils.showLongToast(this, "请安装微信");
				return;
			}
			String content = prompt_editext.getText().toString().trim();
			// If the group has an avatar URL, Glide loads it asynchronously and the share target
			// receives the bitmap. Otherwise the app icon is shared at once.
			if (!TextUtils.isEmpty(groupAvatarUrl)) {
				Glide.with(this)//
						.load(new GlideUrlNoToken(BitmapUtils.toUrl(groupAvatarUrl)))//
						.asBitmap()//
						.into(new InviteFriendsByGroupShareTarget(
								InviteFriendsByGroupActivity.this, weChatShare,
								content));
			} else {
				Drawable drawable = ContextCompat.getDrawable(this,
						R.drawable.icon);
				Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
				String link = buildInviteUrl(content);
				// String.format prints a null groupName or userNick as the text null.
				String title = String.format("%s邀请您加入圈：%s",
						userNick, groupName);
				weChatShare.share(bitmap, link, title, content);
			}
			break;
		case R.id.invite_personal_radiobtn1:
			// This runs only when the click left box 1 checked: it clears the other two and loads
			// the preset. Clicking a box that was already checked unchecks it, leaving no box
			// checked and the text unchanged.
			if (invitePersonalradiobtn1.isChecked()) {
				invitePersonalradiobtn2.setChecked(false);
				invitePersonalradiobtn3.setChecked(false);
				prompt_editext.setText(R.string.invite_group_radiobtn1);
			}
			break;
		case R.id.invite_personal_radiobtn2:
			if (invitePersonalradiobtn2.isChecked()) {
				invitePersonalradiobtn1.setChecked(false);
				invitePersonalradiobtn3.setChecked(false);
				prompt_editext.setText(R.string.invite_group_radiobtn2);
			}
			break;
		case R.id.invite_personal_radiobtn3:
			if (invitePersonalradiobtn3.isChecked()) {
				invitePersonalradiobtn1.setChecked(false);
				invitePersonalradiobtn2.setChecked(false);
				prompt_editext.setText(R.string.invite_group_radiobtn3);
			}
			break;

		default:
			break;
		}

	}

	private String inviteUrlFormat = ServerUrls.INVITE_GROUP_URL + "v0/web/sharelink/invite/?inviterid=%s&groupid=%s&words=%s#/group";

	/**
	 * Percent-encodes the message, so "hi you" becomes words=hi%20you, placed after the inviter id
	 * and groupId.
	 */
	String buildInviteUrl(String content) {
		return String.format(inviteUrlFormat, UserInfo.getUserId(this),
				groupId, Uri.encode(content));
	}

	private ObservableScrollView scrollView;
	private int titleBarPosition;
	private boolean needsPositionCapture = true;

	/**
	 * A GET of v0/groups/ whose response and error listeners receive this activity.
	 */
	public void loadGroups() {
		String url = ServerUrls.BASE_URL + "v0/groups/";
		RequestManager.getInstance(this).addRequest(
				new LoginAwareJsonRequest(mActitity, Request.Method.GET, url,
						new InviteFriendsByGroupResponseListener(InviteFriendsByGroupActivity.this),
						new InviteFriendsByGroupErrorListener(InviteFriendsByGroupActivity.this)));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Captures the bottom of the personal info block once, on first focus, after layout has
		// normally run.
		if (hasFocus && needsPositionCapture) {
			titleBarPosition = personal_layout.getBottom();
			needsPositionCapture = false;
		}
	}

	@Override
	public void onScroll(int scrollY) {
		if (scrollY <= titleBarPosition) {
			// rat maps the scroll onto alpha. For example, titleBarPosition 400 and scrollY 100
			// give rat 0.25 and alpha (int)(0.25*255) = 63.
			float rat = (float) scrollY / (float) titleBarPosition;
			titleg_bar_layout.setBackgroundColor(Color.argb((int) (rat * 255),
					51, 203, 153));
			title_text.setTextColor(Color.argb((int) (rat * 255), 255, 255, 255));
			Logger.info("Profile", "scrolly-----" + scrollY
					+ "titlebar_posi-----" + titleBarPosition);
			// At 6 or less the bar is forced transparent and the title fully white, which replaces
			// the faded values set above.
			if (scrollY <= 6) {
				title_text.setTextColor(getResources().getColor(R.color.white));
				titleg_bar_layout.setBackgroundColor(Color
						.parseColor("#00000000"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance(mActitity).cancelAll(
				"VolleyPatterns");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// s is the text before the change, so the toast appears whenever a change begins on text
		// already 50 long, deletions included.
		String string = s.toString();
		if (string.length() >= 50) {
			ToastUtils.showCenteredToast(mActitity, "最多只能输入50个字");
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * The QR encodes the invite URL for the prompt text as it stands when this is called. Later
	 * edits need another call before they show up.
	 */
	final void initCodeDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dailog_setting_code_item, null);
		codeDialog = new CommonDialog.Builder(this).setContentView(view)
				.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
				.setStyle(R.style.pop_dialog).createDialog();
		view.findViewById(R.id.code_layout)
				.setOnClickListener(
						new InviteFriendsByGroupDismissListener(
								InviteFriendsByGroupActivity.this));
		// 生成二维码
		ImageView codeImage = (ImageView) view.findViewById(R.id.code_imge);
		TextView codetext = (TextView) view.findViewById(R.id.code_text);
		codetext.setText(R.string.invite_friends_scan_qrcode);
		// Produces a 380 by 380 bitmap. A null result leaves the image empty.
		Bitmap qecodeBitmap = ShareUtils.createQrCode(
				buildInviteUrl(prompt_editext.getText().toString().trim()),
				380, 380);

		if (qecodeBitmap != null) {
			codeImage.setImageBitmap(qecodeBitmap);
		}
		Window dialogWindow = codeDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		codeDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2005 triggers a reload, whatever resultCode is. The adapter is cleared
		// before the new request is sent.
		if (2005 == requestCode) {
			groupAdapter.clearGroups();
			refreshGroups();
		}
	}

}
