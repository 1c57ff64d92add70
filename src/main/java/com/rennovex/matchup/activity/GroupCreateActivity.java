/*
 * Creates a new group or edits an existing one, using a two-page pager: the first page holds the
 * avatar and name, the second the description and how people may join. A GroupCardDataEntity extra
 * switches to edit mode, and fillGroupInfo then pre-fills the fields from it and from the type and
 * number extras. buildGroupJson turns the fields into the request body, which createGroup POSTs
 * and updateGroup PUTs. It returns null to stop the request when a password join has no password.
 * A picked photo is kept in imageUri, and uploadAvatar compresses and uploads it; each of the
 * bundled default avatars is tied to its server URL through its thumbnail view.
 */
package com.rennovex.matchup.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.ViewPagerAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.GroupCardDataEntity;
import com.rennovex.matchup.util.ImageUploader;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.MyRadioGroup;
import com.rennovex.matchup.view.MyViewPager;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class GroupCreateActivity extends BaseActivity implements OnClickListener {

	protected CustomTitleBar titleBar;
	ImageView avatarView;
	private ImageView cameraOption;
	EditText nameEdit;
	private LinearLayout imageOptionLayout;
	
	
	MyViewPager viewPager;
	EditText descEdit;
	private MyRadioGroup typeRadioGroup;
	private RadioButton noAuthRadio,wordRadio,applyRadio;
	RelativeLayout questionLayout;//入群问题布局
	private EditText passwordEdit;

    /**
     * Non-null only when editing; isEditMode tests exactly this.
     */
    private GroupCardDataEntity groupEntity;
	String groupId;
	private String groupType;
	private String numberValue;
	private final String noAuthType = "NOAUTH";//免认证
	private final String applyType = "APPLY";
	private final String wordType = "WORD";
	/**
	 * Passed to the picker in onClick and checked again in onActivityResult to recognise the
	 * returning result.
	 */
	private final int requestCode = 10000;
	/**
	 * Sent as entermethod.type. It starts as APPLY, which matches the radio that initIntroView
	 * checks by default.
	 */
	String  enterMethod = applyType;
	private Uri imageUri = null;
	/**
	 * Becomes true once a photo has been picked; nothing in this class sets it back to false.
	 */
	boolean imageChanged = false;
	/**
	 * Points at the first entry of defaultAvatars; edit mode replaces it with the group's current
	 * avatar.
	 */
	String avatarUrl =  ServerUrls.AVATAR_BASE_URL + "group_public_1.jpg";//默认群头像URL
	/**
	 * Both maps are keyed by thumbnail view, so one view yields both its bitmap and its server
	 * URL.
	 */
	HashMap<ImageView, Bitmap> bitmapMap = new HashMap<ImageView, Bitmap>();//对应默认头像
	HashMap<ImageView, String> urlMap = new HashMap<ImageView, String>();//对应默认头像
	/**
	 * Entry i is group_public_(i+1).jpg, the same number loadDefaultAvatars uses for the bundled
	 * asset, so each thumbnail matches its URL. The length of this array sets how many thumbnails
	 * are built.
	 */
	private String[] defaultAvatars = new String[]{
			ServerUrls.AVATAR_BASE_URL + "group_public_1.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_2.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_3.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_4.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_5.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_6.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_7.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_8.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_9.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_10.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_11.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_12.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_13.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_14.jpg",
			ServerUrls.AVATAR_BASE_URL + "group_public_15.jpg"
	};
	int selectedIndex = 0;
	
	/**
	 * A null group_userinfo opens the create flow. The type and number extras are only applied in
	 * edit mode, by fillGroupInfo.
	 */
	public static Intent newIntent(Context mContext  , GroupCardDataEntity group_userinfo ,String groupId,String  type ,String number) {
		Intent intent = new Intent(mContext ,GroupCreateActivity.class );
		intent.putExtra("groupUserinfo", group_userinfo);
		intent.putExtra("groupId", groupId);
		intent.putExtra("type", type);
		intent.putExtra("number", number);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newgroup);
		groupEntity = (GroupCardDataEntity) getIntent().getSerializableExtra("groupUserinfo");
		groupId= getIntent().getStringExtra("groupId");
		groupType = getIntent().getStringExtra("type");
		Logger.logInfo("share", "share--------type: "+groupType);
		numberValue = getIntent().getStringExtra("number");
		Logger.logInfo("share", "share--------changeNumber: "+numberValue);
		initTitleBar();
		// initTitleBar must run first, because fillGroupInfo, reached through initViewPager, sets
		// the title on titleBar.
		initViewPager();
	}

	private void initTitleBar() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new CreateBackClickListener(this));
		titleBar.setRightLayoutVisibility(View.VISIBLE);
		titleBar.setRightTextViewVisibility(View.VISIBLE);
		titleBar.setRightTextViewText("下一步");
		titleBar.setRightLayoutClickListener(new CreateNextClickListener(this));
	}
	private void initViewPager() {
		viewPager = (MyViewPager) findViewById(R.id.create_viewpager);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(pageListener);
		List<View> viewList = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View imageOptionView = inflater.inflate(R.layout.item_newgroup_option_img, null);
		initOptionView(imageOptionView);
		viewList.add(imageOptionView);
		
		View introduceView = inflater.inflate(R.layout.item_newgroup_introduce, null);
		initIntroView(introduceView);
		viewList.add(introduceView);
		
		// fillGroupInfo runs only after both pages are inflated and bound, because it writes to
		// views from each page.
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		fillGroupInfo();
	}

	private void fillGroupInfo() {
		if (isEditMode()) {
			titleBar.setTitle(getResources().getString(R.string.group_change_info_title));
			avatarUrl = groupEntity.getAvatar();
			// loadDefaultAvatars has already put the first default bitmap into avatarView, so this
			// load replaces it with the group's own avatar.
			BitmapUtils.loadImage(mActitity,avatarUrl, avatarView);
			nameEdit.setText(groupEntity.getName());
			// Maps the type extra: "0" to NOAUTH, "1" to APPLY, and "2" to WORD with number copied
			// into the password field. Any other value keeps APPLY and its radio as initIntroView
			// set them.
			if ("0".equals(groupType)) {
				enterMethod = noAuthType;
				noAuthRadio.setChecked(true);
			} else if("1".equals(groupType)){
				enterMethod = applyType;
				applyRadio.setChecked(true);			
			}else if ("2".equals(groupType)) {
				enterMethod = wordType;
				passwordEdit.setText(numberValue);
				wordRadio.setChecked(true);
			}
		}
		
	}

	private void initOptionView(View layout) {
		RelativeLayout createGroupLayout = (RelativeLayout) layout.findViewById(R.id.create_group_layout);
		createGroupLayout.setOnClickListener(this);
		avatarView = (ImageView) layout.findViewById(R.id.create_group_avatar);
		cameraOption = (ImageView) layout.findViewById(R.id.create_camera_option);
		cameraOption.setOnClickListener(this);
		nameEdit = (EditText) layout.findViewById(R.id.create_group_name);
		imageOptionLayout = (LinearLayout) layout.findViewById(R.id.option_img);
		loadDefaultAvatars();
	}

	private void initIntroView(View layout) {
		descEdit = (EditText) layout.findViewById(R.id.create_in_edittext);
		noAuthRadio = (RadioButton) layout.findViewById(R.id.create_in_radiobtn_1);
		wordRadio = (RadioButton) layout.findViewById(R.id.create_in_radiobtn_2);
		applyRadio= (RadioButton) layout.findViewById(R.id.create_in_radiobtn_3);
		// The default choice, kept in step with enterMethod's initial APPLY.
		applyRadio.setChecked(true);
		typeRadioGroup = (MyRadioGroup) layout.findViewById(R.id.create_in_radiogroup);
		typeRadioGroup.setOnCheckedChangeListener(new PrivacyRadioListener(this));
		//问题布局
		questionLayout = (RelativeLayout) layout.findViewById(R.id.create_question_layout);
		passwordEdit = (EditText) layout.findViewById(R.id.create_psd_edit);
		if (isEditMode()) {
			descEdit.setText(groupEntity.getDesc());
		}
	}

	/**
	 * The annotation declares API 16, the level View.setBackground needs.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void loadDefaultAvatars() {
		for (int i = 0; i < defaultAvatars.length; i++) {
            // Example: i = 0 loads the asset group/group_public_1.jpg and pairs it with
            // defaultAvatars[0].
            Bitmap left = BitmapUtils.loadAssetBitmap(this,"group/group_public_" + (i + 1) + ".jpg");
            // Each thumbnail is an 80dp square with a 5dp gap on its left.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80),DensityUtil.dip2px(this, 80));
            param.setMargins(DensityUtil.dip2px(this, 5), 0, 0, 0);
            ImageView leftView = new ImageView(this);
            leftView.setLayoutParams(param);
            leftView.setBackground(BitmapUtils.toDrawable(left));
            leftView.setOnClickListener(new PhotoPickClickListener(this));
            // The translucent overlay goes on the first thumbnail only when creating, matching the
            // default avatarUrl, which points at the first image.
            if (i == 0 && !isEditMode()) {
            	leftView.setImageResource(R.drawable.create_group_img_translucent);
			}
            bitmapMap.put(leftView, left);
            urlMap.put(leftView, defaultAvatars[i]);
            imageOptionLayout.addView(leftView);
            // avatarView starts with the first default bitmap in both modes; in edit mode
            // fillGroupInfo overrides it later.
            if (i== 0) {
				avatarView.setImageBitmap(left);
			}
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_group_layout:
			// A tap on the first page's background closes the keyboard.
			DensityUtil.hideSoftInput(this, v);
			break;
		case R.id.create_camera_option:
			// The chosen image comes back through onActivityResult under requestCode.
			MediaPickerActivity.a(this, requestCode, ShareUtils.buildMediaOptions(1));
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 构建群信息
	 */
	private JSONObject buildGroupJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("name",nameEdit.getText().toString());
			json.put("avatar",avatarUrl);
			json.put("desc",descEdit.getText().toString());
			JSONObject enterJson = new JSONObject();
			enterJson.put("type",enterMethod);
			// Only a WORD join takes a number from the user; every other type sends the fixed
			// "000000".
			if (enterMethod.equals(wordType)) {
				// Returning null is the signal createGroup and updateGroup check before they queue
				// a request.
				if (HighlightUtils.isEmpty(passwordEdit.getText().toString())) {
					// Nothing is sent: the screen is as it was before the tap.
					removeLoadingDialog();
					titleBar.setEnabled(true);
					ToastUtils.showLongToast(this,R.string.create_in_password_empty);
					return null;
				}else {
					enterJson.put("number",passwordEdit.getText().toString());
				}
			} else {
				enterJson.put("number", "000000");
			}
			json.put("entermethod", enterJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	/**
	 * POSTs a new group to v0/web/group/. A null body from buildGroupJson means the user has
	 * already been told why nothing was sent.
	 */
	final void createGroup(){
		String url = ServerUrls.BASE_URL + "v0/web/group/";
		JSONObject json = buildGroupJson();
		if (json != null) {
			RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.POST, url , json.toString(),
					new CreateGroupSuccessListener(this), new CreateGroupErrorListener(this)));
		}
	}

	/**
	 * 更新群信息
	 */
	final void updateGroup(){
		// Sends the same body as createGroup with PUT. Example: groupId "7" gives BASE_URL +
		// "v0/group/7/profile/".
		String url = ServerUrls.BASE_URL + "v0/group/"+groupId+"/profile/";
		JSONObject json = buildGroupJson();
		if (json != null) {
			RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.PUT, url , 
					json.toString(), new ChangeGroupNameSuccessListener(this), new ChangeGroupNameErrorListener(this)));
		}
	}


	/**
	 * Converts the picked image to a file, decodes a downsampled bitmap, rotates it by its EXIF
	 * orientation and compresses it to a JPEG under 100 KB. It then uploads the bytes with the
	 * "groups-" prefix, and the outcome arrives in UploadResultCallback. When imageUri is null
	 * nothing runs, and the loading dialog and title bar are left as they are.
	 */
	final void uploadAvatar() {
		if(imageUri != null){
			try {
				File file = BitmapUtils.uriToFile(this, imageUri);
				Bitmap bitmap=BitmapUtils.decodeSampledUri(this, Uri.fromFile(file));
				bitmap=BitmapUtils.rotateBitmapByExif(file.getAbsolutePath(), bitmap);
				ImageUploader uploader = new ImageUploader();
				uploader.uploadBytes(BitmapUtils.compressJpegBelow100Kb(bitmap),"groups-", this, new UploadResultCallback(this));
			} catch (IOException e) {
				e.printStackTrace();
				removeLoadingDialog();
				titleBar.setEnabled(true);
				ToastUtils.showLongToast(this, "图片读取失败");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on this screen's picker request, and only with an OK result and non-null data.
		if (requestCode == this.requestCode&& resultCode == RESULT_OK && data != null) {
			ArrayList<MediaItem> mSelected = MediaPickerActivity.a(data);
			// Only the first selected item is used. It is shown at once, and the value stored in
			// imageUri is what uploadAvatar reads later.
			BitmapUtils.loadUriImage(mActitity, mSelected.get(0).b(), avatarView);
			imageUri = mSelected.get(0).b();
			imageChanged = true;
		}
	}

	final boolean isEditMode() {
		return groupEntity != null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
		if (bitmapMap != null) {
			bitmapMap = null;
		}
	}
	/**
	 * Created with the instance, before onCreate runs, and registered on the pager in
	 * initViewPager.
	 */
	ViewPager.OnPageChangeListener pageListener= new CreatePageChangeListener(this);
	
}
