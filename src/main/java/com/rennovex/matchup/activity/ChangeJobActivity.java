/*
 * Screen for choosing a job title from a list loaded locally through ParseStyle and posting it to
 * the server. onCreate fills jobs before initViews wraps that same list in an ArrayAdapter, so the
 * list shows its entries from the start. submitJob posts the chosen title and gives it to its
 * upload listener. saveJob writes a title into the stored profile.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.ParseStyle;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class ChangeJobActivity extends BaseActivity {
	private CustomTitleBar titleBar;
	private ListView listView;
	TextView jobText;
	ArrayList<String> jobs = new ArrayList<String>();
	int typeId;
	String currentJob = null;
	
	public static Intent createIntent(Context context, int typeId, String name) {
		Intent intent = new Intent(context, ChangeJobActivity.class);
		intent.putExtra("typeid", typeId);
		intent.putExtra("name", name);
		return intent;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_job);
		// Falls back to 3 when the extra is missing; createIntent always sets it.
		typeId = getIntent().getIntExtra("typeid", 3);
		currentJob = getIntent().getStringExtra("name");
		initTitleBar();
		loadJobTitles();
		initViews();
	}

	private void initTitleBar() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new ChangeJobCloseListener(this));
		titleBar.setRightLayoutVisibility(View.VISIBLE);
		titleBar.setRightTextViewVisibility(View.VISIBLE);
		titleBar.setRightTextViewText("保存");
		titleBar.setRightLayoutClickListener(new ChangeJobConfirmListener(this));
	}

	 /**
	  * Posts one entry, e.g. [{"valueStr":"Engineer","valueInt":0,"typeId":3}] for the default
	  * typeId. If a put throws, the array stays empty and is still posted. The title is also
	  * handed to ChangeJobUploadListener along with this activity.
	  */
	 final void submitJob(String jobTitle) {
	        showLoadingDialog();
	        String url = ServerUrls.BASE_URL + "v0/infos/";
	        // {"valueStr": "xxx", "typeId": 0},
	        JSONArray array = new JSONArray();
	        try {
	            JSONObject object = new JSONObject();
	            object.put("valueStr", jobTitle);
	            object.put("valueInt", 0);
	            object.put("typeId", typeId);
	            array.put(object);
	        } catch (JSONException e1) {
	            e1.printStackTrace();
	        }
	        RequestManager.getInstance(ChangeJobActivity.this)
	                .addRequest(new LoginAwareJsonRequest(ChangeJobActivity.this,
	                        Request.Method.POST, url, array.toString(),
	                        new ChangeJobUploadListener(this, jobTitle), new ChangeJobErrorListener(this)));
	    }

	 private void initViews() {
	     jobText = (TextView) findViewById(R.id.change_job);
	        // Uses the "name" extra when present. If it is missing, currentJob stays null.
	        if (currentJob != null && !currentJob.isEmpty()) {
	            jobText.setText(currentJob);
	        }
	        listView = (ListView) findViewById(R.id.listView);
	        // The adapter holds the jobs list itself, so items must be in it before this point, or
	        // the adapter must be told of later changes.
	        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_change_job_listview, jobs));
	        listView.setOnItemClickListener(new ChangeJobItemClickListener(this));
	    }
	 
	 private void loadJobTitles() {
	     // Appends to jobs without clearing it, so each call adds another full set of titles.
	     jobs.addAll(ParseStyle.getJobTitleFromJson(getApplicationContext()));
	    }
	 
	 final void saveJob(String jobTitle) {
	     // Read-modify-write of the stored profile: only the job title changes, and the other
	     // loaded fields are written back as they were.
	     UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
	        userInfo.setJobTitle(jobTitle);
	        PreferenceStore.saveUserInfo(getApplicationContext(), userInfo);
	 }

@Override
protected void onDestroy() {
    super.onDestroy();
    RequestManager.getInstance(this).cancelAll("VolleyPatterns");
}
}
