/*
 * Lets the user invite friends to the group passed in the launching intent, either as a WeChat
 * link card or as a QR code of the same invite link. Three check boxes work as a one-of-three
 * picker. Each loads a preset message into an editable prompt, and the trimmed prompt becomes the
 * words parameter of the URL built by buildInviteUrl. A bottom dialog offers the two channels, and
 * the QR dialog exists only after initCodeDialog has run. Scrolling fades the title bar in over
 * the height of the top info block, which is measured once when the window first gains focus.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.auth.AuthManager;
import com.rennovex.matchup.analysis.GroupResponse.GroupInfo;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.widget.CommonDialog;
import com.rennovex.matchup.widget.ObservableScrollView;
import com.rennovex.matchup.widget.ObservableScrollView.OnScrollListener;
import com.rennovex.matchup.wxapi.WeChatShare;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;

public class InviteByCreatGroupActivity extends BaseActivity implements
		OnClickListener, OnScrollListener {

	private RelativeLayout titleg_bar_layout;
	private TextView title_text;
	private RelativeLayout top_personal_info;
	private ImageView avatar;
	private CheckBox invitePersonalradiobtn3;
	private CheckBox invitePersonalradiobtn1;
	private CheckBox invitePersonalradiobtn2;
	private EditText prompt_editext;
	private TextView promptText;
	/**
	 * Assigned only in initCodeDialog, so it is null until that runs. Its QR image encodes the
	 * prompt text as it was at that moment.
	 */
	Dialog codeDialog;
	Dialog inviteDialog;
	/**
	 * Comes from the "group_name" extra. When it is null the prompt line in initViews stays
	 * hidden, but the WeChat branch of onClick still reads its avatar, name and id.
	 */
	GroupInfo group;
	/**
	 * When this is the literal "1", initViews does not make the top-right text visible.
	 */
	private String infoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_by_creat_group);
		// Both extras are read before initViews because initViews depends on group and infoType.
		group = (GroupInfo) getIntent().getSerializableExtra("group_name");
		infoType = getIntent().getStringExtra("infoType");
		initViews();
		initInviteDialog();
	}

	/**
	 * Uses the same two keys that onCreate reads. The intent is returned without being started.
	 */
	public static Intent createIntent(Context context,GroupInfo group,String type) {
		Intent intent = new Intent(context, InviteByCreatGroupActivity.class);
		intent.putExtra("infoType",type);
		intent.putExtra("group_name",group);
		return intent;
	}

	protected void initViews() {

		top_personal_info = (RelativeLayout) findViewById(R.id.top_personal_info_relativelayout);
		titleg_bar_layout = (RelativeLayout) findViewById(R.id.titlebar_top_layout);
		title_text = (TextView) findViewById(R.id.top_title_text);
		avatar = (ImageView) findViewById(R.id.usertop_avatar);

		// This is the signed-in user's avatar, not the group's.
		String avatarUrl = AuthManager.getInstance().getUser().getAvatar();
		BitmapUtils.loadAvatar(mActitity, avatarUrl, avatar);
		promptText = (TextView) findViewById(R.id.toptitle_prompt_text);

		if (group != null) {
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("你刚刚创建了["+group.name+"]快来邀请朋友们加入吧！");
		} 

		rightText = (TextView) findViewById(R.id.top_right_text);
		// The text is made visible for any value other than "1", including null. The click
		// listener below is attached in every case.
		if (!"1".equals(infoType)) {
			rightText.setVisibility(View.VISIBLE);
		}
		rightText.setOnClickListener(new InviteByCreatGroupOpenGroupListener(this));

		TextView text1 = (TextView) findViewById(R.id.invite_party_text);
		text1.setText(R.string.invite_group_radiobtn1);
		TextView text2 = (TextView) findViewById(R.id.invite_friends_text);
		text2.setText(R.string.invite_group_radiobtn2);
		TextView text3 = (TextView) findViewById(R.id.invite_half_text);
		text3.setText(R.string.invite_group_radiobtn3);
		prompt_editext = (EditText) findViewById(R.id.prompt_editext);
		scrollView = (ObservableScrollView) findViewById(R.id.profile_scrollview);
		scrollView.setOnScrollListener(this);

		invitePersonalradiobtn1 = (CheckBox) findViewById(R.id.invite_personal_radiobtn1);
		invitePersonalradiobtn2 = (CheckBox) findViewById(R.id.invite_personal_radiobtn2);
		invitePersonalradiobtn3 = (CheckBox) findViewById(R.id.invite_personal_radiobtn3);

		invitePersonalradiobtn1.setOnClickListener(this);
		// The starting text comes from invite_group_radiobtn1, the same text that clicking button 1
		// loads.
		invitePersonalradiobtn1.setChecked(true);
		prompt_editext.setText(R.string.invite_group_radiobtn1);
		invitePersonalradiobtn2.setOnClickListener(this);
		invitePersonalradiobtn3.setOnClickListener(this);

		findViewById(R.id.titlebar_back).setOnClickListener(
				new InviteByCreatGroupCloseListener(InviteByCreatGroupActivity.this));

		findViewById(R.id.invite_bottom).setOnClickListener(new InviteByCreatGroupShareClickListener(InviteByCreatGroupActivity.this));
	}

	/**
	 * Builds a sheet anchored to the bottom of the screen, 140 high. Both of its buttons route
	 * back to onClick of this activity, and tapping outside cancels it.
	 */
	private void initInviteDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dailog_invite_friends_item, null);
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
			// Requires initCodeDialog to have built codeDialog first.
			codeDialog.show();
			break;
		case R.id.weichat_btn:
			WeChatShare weChatShare = new WeChatShare(this);
			// This is checked before any bitmap work, so when WeChat is missing the click ends
			// with a toast and nothing else happens.
			if (!weChatShare.isInstalled()) {
				ToastUtils.showLongToast(this, "请安装微信");
				return;
			}
			// The trimmed prompt is used twice: as the share description, and through
			// buildInviteUrl as the words parameter of the link.
			String content = prompt_editext.getText().toString().trim();
			// If the group has an avatar, Glide fetches it asynchronously and hands the bitmap to
			// the share target later. If it has none, the bundled app icon is shared at once.
			if (!TextUtils.isEmpty(group.avatar)) {
				Glide.with(this)//
						.load(new GlideUrlNoToken(BitmapUtils.toUrl(group.avatar)))//
						.asBitmap()//
						.into(new InviteByCreatGroupBitmapShareTarget(InviteByCreatGroupActivity.this, weChatShare, content));
			} else {
				Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon);
				Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
				String link = buildInviteUrl(content);
				// The title combines the signed-in user's nick with the group name.
				String title = String.format("%s邀请您加入圈：%s",
						AuthManager.getInstance().getUser().getNick(), group.name);
				weChatShare.share(bitmap, link, title, content);
			}

			break;
		case R.id.invite_personal_radiobtn1:
			// A check box toggles on click, so this runs only when the click leaves it checked: it
			// then clears the other two and loads the matching preset. Clicking a box that was
			// already checked unchecks it, which leaves all three clear and the text unchanged.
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

	/**
	 * Fills inviteUrlFormat with the inviter id, group.id and the percent-encoded message. For
	 * example, "hi you" becomes words=hi%20you, so spaces and non-ASCII text stay inside the query
	 * value. group must be non-null.
	 */
	final String buildInviteUrl(String content) {
		return String.format(inviteUrlFormat, UserInfo.getUserId(this), group.id, Uri.encode(content));
	}

	private ObservableScrollView scrollView;
	/**
	 * The scroll distance over which the title bar fades in. It stays 0 until the first focus
	 * capture.
	 */
	private int titleBarPosition;
	/**
	 * Cleared after the first capture so that later focus changes do not measure again.
	 */
	private boolean needsPositionCapture = true;
	private String inviteUrlFormat = mobile.framework.utils.config.ServerUrls.INVITE_GROUP_URL + "v0/web/sharelink/invite/?inviterid=%s&groupid=%s&words=%s#/group";
	private TextView rightText;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Layout has normally run by the time the window first gains focus, so getBottom returns
		// the real position rather than 0.
		if (hasFocus && needsPositionCapture) {
			titleBarPosition = top_personal_info.getBottom();
			needsPositionCapture = false;
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// Past the threshold nothing is updated, so the bar keeps the last colour it was given
		// inside the range.
		if (scrollY <= titleBarPosition) {
			// rat runs from 0 to 1 across the range. For example, titleBarPosition 300 and scrollY
			// 150 give rat 0.5 and alpha (int)(0.5*255) = 127, applied to both the green
			// background and the white title.
			float rat = (float) scrollY / (float) titleBarPosition;
			titleg_bar_layout.setBackgroundColor(Color.argb((int) (rat * 255),
					51, 203, 153));
			title_text.setTextColor(Color.argb((int) (rat * 255), 255, 255,
					255));
			Logger.info("Profile", "scrolly-----" + scrollY
					+ "titlebar_posi-----" + titleBarPosition);
			// At 6 or less the bar is forced fully transparent and the title fully white, which
			// overrides the faded alpha set just above.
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
	}

	/**
	 * Builds the centred QR dialog. The image encodes the invite URL for the prompt as it stands
	 * at this call, so later edits appear only after another call.
	 */
	final void initCodeDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dailog_setting_code_item, null);
		codeDialog = new CommonDialog.Builder(this).setContentView(view)
				.setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
				.setStyle(R.style.pop_dialog).createDialog();
		view.findViewById(R.id.code_layout).setOnClickListener(
				new InviteByCreatGroupDismissListener(InviteByCreatGroupActivity.this));
		// 生成二维码
		ImageView codeImage = (ImageView) view.findViewById(R.id.code_imge);
		TextView codetext = (TextView) view.findViewById(R.id.code_text);
		codetext.setText(R.string.invite_friends_scan_qrcode);
		// Produces a 380 by 380 bitmap. A null result leaves the image view unset instead of
		// failing.
		Bitmap qecodeBitmap = ShareUtils.createQrCode(buildInviteUrl(prompt_editext.getText().toString().trim()), 380, 380);

		if (qecodeBitmap != null) {
			codeImage.setImageBitmap(qecodeBitmap);
		}
		Window dialogWindow = codeDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		codeDialog.setCanceledOnTouchOutside(true);
	}

}
