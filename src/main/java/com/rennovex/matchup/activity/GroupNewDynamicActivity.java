/*
 * Composes a text post for one group, with optional pictures, and sends it. imageUris always ends
 * with a placeholder Uri for the add tile, and picked images sit in front of it. On send, text
 * alone is posted when only the placeholder is present; otherwise the picked files are uploaded
 * first through DynamicUploadResultCallback. sendDynamic builds the JSON body from the content,
 * the group id and picUrls.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.SelectedImageAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.ImageUploader;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class GroupNewDynamicActivity extends BaseActivity implements OnClickListener {
	
	public static final int REQUEST_CODE_SECONDARY = 10002;
	public static final int  REQUEST_PICK_IMAGE = 10001;
	private ImageView backView;
	private TextView sendView;
	private EditText contentEdit;
	private GridView gridView;
	private SelectedImageAdapter imageAdapter;
	/**
	 * The list handed to SelectedImageAdapter: picked image Uris followed by one placeholder Uri.
	 */
	LinkedList<Uri> imageUris = new LinkedList<Uri>();
	private String groupId;
	/**
	 * Sent as infoType; nothing in this class changes it from 1.
	 */
	private int infoType = 1;
	/**
	 * Sent as picList. sendDynamic sends whatever this holds, which is an empty array when no
	 * pictures were added.
	 */
	ArrayList<String> picUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_dynamic);
		initViews();
	}
	private void initViews() {
		groupId = getIntent().getStringExtra("groupId");
		backView = (ImageView) findViewById(R.id.dynamic_add_back);
		backView.setOnClickListener(this);
		// The placeholder is added first, and later picks go in front of it with addFirst, so it
		// always stays last. uploadImagesThenSend relies on this when it drops it with removeLast.
		imageUris.addFirst(ShareUtils.getResourceUri(R.drawable.dynamic_new_add_img, getPackageName()));
		imageAdapter = new SelectedImageAdapter(this, imageUris);
		gridView = (GridView) findViewById(R.id.dynamic_gridview);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		sendView = (TextView) findViewById(R.id.dynamic_add_send);
		sendView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.dynamic_add_content_edit);
	}
	
	final void sendDynamic(){
		String url = ServerUrls.BASE_URL + "v0/dynamicinfo/";
		JSONObject json = new JSONObject();
		try {
			json.put("content", contentEdit.getText().toString());
			json.put("groupId", groupId);
			// title is always sent as an empty string.
			json.put("title", "");
			json.put("infoType", infoType);
			JSONArray sArray = new JSONArray();
			for (String url2 : picUrls) {
				sArray.put(url2);
			}
			json.put("picList", sArray);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.POST, url, json.toString(),
				new NewDynamicSuccessListener(this), new NewDynamicErrorListener(this)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Example: picking A and then B puts each at the front, giving [B, A, placeholder], so the
		// newest pick comes first.
		if (requestCode == REQUEST_PICK_IMAGE&& resultCode == RESULT_OK ) {
			ArrayList<MediaItem> mSelected = MediaPickerActivity.a(data);
			for (int i = 0; i < mSelected.size(); i++) {
				MediaItem mediaItem = mSelected.get(i);
				imageUris.addFirst(mediaItem.c());
			}
			imageAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new MediaPickItemClickListener(this);

	private void uploadImagesThenSend() {
		ImageUploader uploader = new ImageUploader();
		// Removes the placeholder so that only picked images are uploaded; the removal changes
		// imageUris itself.
		imageUris.removeLast();
		uploader.uploadFiles(imageUris, "dynamics-", this, new DynamicUploadResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_add_back:
			finish();
			DensityUtil.hideSoftInput(this, v);
			break;
		case R.id.dynamic_add_send:
			 DensityUtil.hideSoftInput(this, v);
			// An empty text stops here, before the button is disabled, so the user can edit and
			// try again.
			if (HighlightUtils.isEmpty(contentEdit.getText().toString())) {
				ToastUtils.showLongToast(this, R.string.dynamic_add_content_not_empty);
				return;
			}
			sendView.setEnabled(false);
			showLoadingDialog();
			// More than one entry means at least one picked image besides the placeholder.
			if (imageUris.size() > 1) {
				uploadImagesThenSend();
			}else{
				sendDynamic();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}
	
}
