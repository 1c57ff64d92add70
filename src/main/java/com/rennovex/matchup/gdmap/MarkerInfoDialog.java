/*
 * Dialog card for one matched member. The constructor inflates the layout, sizes the window to 60%
 * of the screen width and binds the views. showMatch or showMatchWithGroup then fills the views
 * from a MemberScore and stores the user id, the formatted distance and the company address. Taps
 * on the avatar, the name or the check view pass those stored values to the MarkerDialogListener,
 * so setListener and one of the show methods must be called before the user can tap them.
 */
package com.rennovex.matchup.gdmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse.CompanyAddress;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.HighlightUtils;

public class MarkerInfoDialog extends Dialog implements android.view.View.OnClickListener{

	private Activity activity;
	private ImageView dismissButton;
	private TextView nameView;
	private TextView bpciView;
	private TextView groupView;
	private TextView distanceView;
	private ImageView avatarView;
	private MarkerDialogListener listener;
	private TextView checkView;
	/**
	 * User id of the member shown last; it is sent to onProfileClick and onCheckClick.
	 */
	private String markerName;
	/**
	 * Compared with "10001" to choose between the friend look and the other look.
	 */
	private String userTag;
	private CompanyAddress matchData;
	private String distanceText;

	@SuppressLint("InflateParams")
	public MarkerInfoDialog(Activity activity, String userTag){
		super(activity, R.style.CustomProgressDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_marker_view, null);
		this.activity = activity;
		this.userTag = userTag;
		this.setContentView(view);
		// Touching outside does not close the dialog.
		this.setCanceledOnTouchOutside(false);
		applyDialogSize(activity);
		bindViews(view);

	}

	private void applyDialogSize(Activity activity) {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Example: a screen 1080 pixels wide gives a dialog 648 pixels wide; the height follows
		// the content.
		wl.width = (int) (DensityUtil.getScreenWidth(activity) * 0.6);
		window.setAttributes(wl);
	}


	/**
	 * Dismiss, avatar, name and check are clickable; bpciView, groupView and distanceView only
	 * show text.
	 */
	private void bindViews(View v){
		dismissButton = (ImageView) v.findViewById(R.id.marker_dialog_dismiss);
		dismissButton.setOnClickListener(this);
		avatarView = (ImageView) v.findViewById(R.id.marker_dialog_avatar);
		avatarView.setOnClickListener(this);
		nameView = (TextView) v.findViewById(R.id.marker_dialog_name);
		nameView.setOnClickListener(this);
		bpciView = (TextView) v.findViewById(R.id.marker_dialog_bpci_domain);
		groupView = (TextView) v.findViewById(R.id.marker_dialog_together_group);
		distanceView = (TextView) v.findViewById(R.id.marker_dialog_distance);
		checkView = (TextView) v.findViewById(R.id.marker_dialog_check);
		checkView.setOnClickListener(this);
	}

	/**
	 * 团队配对窗口
	 */
	public void showMatchWithGroup(MemberScore score,float distance,String groupName) {
		// These three fields feed the click callbacks, so they always hold the member shown last.
		markerName = score.userInfo.userid;
		distanceText = HighlightUtils.formatDistance(distance);
		matchData = score.userInfo.companyAddress;
		BitmapUtils.loadImage(activity, score.userInfo.avatar,avatarView);
		nameView.setText(score.userInfo.realName);
		String houseName = "";
		// An empty domain leaves the suffix empty; otherwise " | " and the domain are appended
		// after the score text.
		if(HighlightUtils.isEmpty(score.userInfo.domain)){

		}else{
			houseName = " | "+score.userInfo.domain;
		}
		// Tag "10001" hides the group line; any other tag shows the group name.
		if("10001".equals(userTag)){
			avatarView.setBackgroundResource(R.drawable.dialog_map_marker_avatar_bg_friend);
			// The domain suffix is appended before Html.fromHtml parses the text, so markup in the
			// resource string and in the domain is rendered.
			bpciView.setText(Html.fromHtml(activity.getResources().getString(R.string.window_bpci_domain_friend, score.score) + houseName));
			groupView.setVisibility(View.GONE);
		}else{
			avatarView.setBackgroundResource(R.drawable.dialog_map_marker_avatar_bg_gfriend);
			bpciView.setText(Html.fromHtml(activity.getResources().getString(R.string.window_bpci_domain_gfriend, score.score) + houseName));
			groupView.setText(activity.getString(R.string.window_together_group , groupName));
			groupView.setVisibility(View.VISIBLE);
		}
		distanceView.setText(Html.fromHtml(activity.getResources().getString(R.string.window_distance,HighlightUtils.highlightDistance(distance))));
	}

	/**
	 * 个人配对窗口
	 */
	public void showMatch(MemberScore score, float distance) {
		markerName = score.userInfo.userid;
		distanceText = HighlightUtils.formatDistance(distance);
		matchData = score.userInfo.companyAddress;
		BitmapUtils.loadImage(activity, score.userInfo.avatar,avatarView);
		nameView.setText(score.userInfo.realName);
		String houseName = "";
		if(HighlightUtils.isEmpty(score.userInfo.domain)){

		}else{
			houseName = " | "+score.userInfo.domain;
		}
		if("10001".equals(userTag)){
			avatarView.setBackgroundResource(R.drawable.dialog_map_marker_avatar_bg_friend);
			bpciView.setText(Html.fromHtml(activity.getResources().getString(R.string.window_bpci_domain_friend, score.score) + houseName));
		}else{
			avatarView.setBackgroundResource(R.drawable.dialog_map_marker_avatar_bg_gfriend);
			bpciView.setText(Html.fromHtml(activity.getResources().getString(R.string.window_bpci_domain_gfriend, score.score) + houseName));
		}
		// Unlike the group version, this method always hides the group line.
		groupView.setVisibility(View.GONE);
		distanceView.setText(Html.fromHtml(activity.getResources().getString(R.string.window_distance,HighlightUtils.highlightDistance(distance))));
	}

	public void dismissDialog(){
		this.dismiss();
	}


	@Override
	public void onClick(View v) {
		// Avatar and name taps both go to onProfileClick with the same user id.
		switch (v.getId()) {
			case R.id.marker_dialog_dismiss:
				this.dismiss();
				break;
			case R.id.marker_dialog_avatar:
				listener.onProfileClick(markerName);
				break;
			case R.id.marker_dialog_name:
				listener.onProfileClick(markerName);
				break;
			case R.id.marker_dialog_check:
				listener.onCheckClick(markerName,distanceText,matchData);
				break;
		}
	}

	public void setListener(MarkerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * 自定义对话框监听器(回调接口)
	 *
	 */
	public interface MarkerDialogListener{
		/**
		 * 点击头像或名字
		 */
		 public void onProfileClick(String name);

		/**
		 * 配对详情
		 */
		 public void onCheckClick(String markerName, String distanceText, CompanyAddress matchData);
	}
}
