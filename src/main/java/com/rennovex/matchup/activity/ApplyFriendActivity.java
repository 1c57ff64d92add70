/*
 * Lets the user edit a friend-request message and sends it to the server for one target user.
 * start() puts the target id into the launching Intent, and onCreate reads it back before
 * initViews builds the title bar and pre-fills the message. The right title-bar button gets a
 * submit listener holding this activity, and sendRequest posts the id together with the current
 * message text.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 *  填写申请留言界面，发送申请
 */
public class ApplyFriendActivity extends BaseActivity {
    /**
     * Extra key shared by start() and onCreate; both must use the same string, or userId arrives
     * as null.
     */
    private static final String USER_ID_EXTRA = "INTENT_USERID";
    private String userId;
    protected CustomTitleBar titleBar;
    EditText verifyEditText;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ApplyFriendActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_friend);
        userId = getIntent().getStringExtra(USER_ID_EXTRA);
        initViews();
    }

    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ApplyFriendCancelListener(this));
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("发送");
        titleBar.setRightLayoutClickListener(new ApplyFriendSubmitListener(this));

        verifyEditText = (EditText) findViewById(R.id.apply_friend_verify);

        // Pre-fills the message by formatting the current chat user's nickname into the
        // apply_friend_verify string; the selection call below puts the cursor after that text so
        // the user can append to it.
        verifyEditText.setText(getResources().getString(R.string.apply_friend_verify, EaseChatManager.getInstance().getProfileManager().getCurrentUser().getNick()));
        verifyEditText.setSelection(verifyEditText.length());
    }

    /**
     * Shows the loading dialog first, then queues a POST whose body is {"id": userId, "reqMsg":
     * message text}. If a put throws, the exception is only printed and the request is still sent
     * with whatever fields were already set.
     */
    final void sendRequest() {
        showLoadingDialog();

        String url = ServerUrls.BASE_URL + "v0/friend/request/";
        JSONObject json = new JSONObject();
        try {
            json.put("id", userId);
            json.put("reqMsg", verifyEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this,
                Request.Method.POST, url, json.toString(),
                new ApplyFriendResponseListener(this), new ApplyFriendErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the VolleyPatterns tag when the screen is destroyed.
        RequestManager.getInstance(ApplyFriendActivity.this).cancelAll("VolleyPatterns");
    }
}
