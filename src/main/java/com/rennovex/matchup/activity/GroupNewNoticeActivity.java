/*
 * Lets the user write and save a notice for one group. start launches the screen with the group
 * id, and the keyboard opens on the text field once the views are built. The title bar's save
 * action is wired to NoticeSendClickListener. publishNotice shows the loading dialog and POSTs the
 * text, and its result goes to NoticeSendSuccessListener or NoticeSendErrorListener.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.widget.CustomTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

public class GroupNewNoticeActivity extends BaseActivity {

    protected CustomTitleBar titleBar ;
    private String groupId;
    EditText contentEdit;

    /**
     * ctx should be an Activity, because no FLAG_ACTIVITY_NEW_TASK is added before startActivity.
     */
    public static void start(Context ctx, String groupId) {
        Intent intent = new Intent(ctx, GroupNewNoticeActivity.class);
        intent.putExtra("groupId", groupId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_group_new_notice);
        // groupId must be set before any publish, since publishNotice builds its URL from it.
        groupId = getIntent().getStringExtra("groupId");
        initViews();
    }
    
    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new NoticeBackClickListener(this));
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("保存");
        contentEdit = (EditText) findViewById(R.id.notice_new_content_edit);
        DensityUtil.showSoftInput(this, contentEdit);
        titleBar.setRightLayoutClickListener(new NoticeSendClickListener(this));
    }

    
    /**
     * Example: groupId "7" and notice "hi" POST {"notice":"hi"} to BASE_URL +
     * "v0/group/7/notice/". The loading dialog appears before the request is queued.
     */
    final void publishNotice(String notice) {
    	showLoadingDialog();
		String url = ServerUrls.BASE_URL+"v0/group/"+ groupId +"/notice/";
		JSONObject json = new JSONObject();
		try {
			json.put("notice", notice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.POST, url , json.toString(), 
				new NoticeSendSuccessListener(this),new NoticeSendErrorListener(this)));
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still queued under "VolleyPatterns" once the screen goes away.
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }

}
