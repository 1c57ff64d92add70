/*
 * Collects a contact and a feedback text from the user and POSTs them as JSON to the feedback
 * endpoint. The title bar's left button goes to a close listener, and its right text button goes
 * to a submit listener. Requests tagged VolleyPatterns are cancelled when the activity is
 * destroyed.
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
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    protected CustomTitleBar titleBar;

    EditText contactInput;
    EditText contentInput;

    /**
     * Starts the activity immediately and also returns the intent it used, so callers need not
     * start it again.
     */
    public static Intent launch(Context context){
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupTitleBar();
        bindViews();
    }
    private void bindViews(){
        contactInput = (EditText)findViewById(R.id.feedback_contact);
        contentInput = (EditText)findViewById(R.id.feedback_content);
    }

    private void setupTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);

        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        // Back and submit are handled by separate listener objects that receive this activity.
        titleBar.setLeftLayoutClickListener(new FeedBackCloseClickListener(this));

        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("提交");
        titleBar.setRightLayoutClickListener(new FeedBackSubmitClickListener(this));
    }

    /**
     * Both inputs are sent as typed, including empty strings; a JSON failure is only logged, and
     * the POST is still queued.
     */
    final void submitFeedback(){
        String url = ServerUrls.BASE_URL + "v0/feedback/";
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("feedbackContact", contactInput.getText().toString());
            requestData.put("feedbackDesc", contentInput.getText().toString());

        } catch (JSONException e){
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.POST,
                        url, requestData.toString(), new FeedBackResponseListener(this), new FeedBackErrorListener(this))
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests in the shared queue that carry the VolleyPatterns tag once the screen
        // is gone.
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }
}
