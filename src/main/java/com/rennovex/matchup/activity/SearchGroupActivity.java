/*
 * Group search screen. A text watcher and an editor-action listener watch the search box, and
 * those listener classes reach the private searchGroups through the static search bridge.
 * searchGroups refuses keywords shorter than three characters with a toast; otherwise it sends a
 * login-aware GET whose reply and error go to separate listener classes. Results are shown in
 * groupList through groupAdapter, and taps and touches on the list go to their own listener
 * objects. The activity joins AppManager on create, closes through it on cancel, and cancels
 * requests tagged with itself on destroy.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.GroupSearchAdapter;
import com.rennovex.matchup.analysis.JoinStatusResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.config.ServerUrls;
import com.android.volley.Request;
import com.android.volley.Response;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONObject;

/**
 * @ClassName: SearchGroupActivity
 * @Declaimer: 群搜索
 */
public class SearchGroupActivity extends BaseActivity implements View.OnClickListener {
    private ListView groupList;
    private TextView cancelView;
    private RelativeLayout rootLayout;
    EditText searchEdit;
    GroupSearchAdapter groupAdapter;
    JoinStatusResponse analyzer;

    /**
     * These four listener objects are built during field initialisation, before onCreate, and each
     * is handed this activity; initViews attaches them to the views.
     */
    View.OnTouchListener touchListener = new SearchGroupTouchListener(this);

    TextView.OnEditorActionListener editorActionListener = new SearchGroupEditorActionListener(this);

    TextWatcher textWatcher = new SearchGroupTextWatcher(this);

    AdapterView.OnItemClickListener itemClickListener = new SearchGroupItemClickListener(this);

    /** Lets the search listeners run the private search. */
    static void search(SearchGroupActivity activity, String keyword) {
        // Forwards the keyword unchanged, so the three-character minimum in searchGroups still
        // applies to calls made through this bridge.
        activity.searchGroups(keyword);
    }

	/**
	 * @Method: newIntent
	 * @Param: 
	 * @Return: Intent
	 * @Declaimer: 搜索群
	 */
    public static Intent newIntent(Context ct) {
        // Starts the activity itself and also returns the intent; starting the returned intent
        // again would open a second search screen.
        Intent i = new Intent(ct, SearchGroupActivity.class);
        ct.startActivity(i);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        initViews();
        AppManager.getInstance().addActivity(mActitity);
    }

    /**
     * @Method: initViews
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化
     */
    private void initViews() {
        cancelView = (TextView) findViewById(R.id.search_group_cancel);
        cancelView.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit_group);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(textWatcher);
        // Focus goes to the search box at start so typing can begin at once.
        searchEdit.requestFocus();
        groupAdapter = new GroupSearchAdapter(mActitity);
        groupList = (ListView) findViewById(R.id.search_group_list);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(itemClickListener);
        groupList.setOnTouchListener(touchListener);
    }

    /**
     * @Method: searchGroups
     * @Param: String keyword
     * @Return: void
     * @Declaimer: 获取群结果列表
     */
    private void searchGroups(String keyword) {
        // The length check runs on the raw keyword, before encoding: "ab" shows the notice toast
        // and sends nothing, while "abc" goes on to the request. A null keyword would throw here.
        if (keyword.length() < 3) {
            ToastUtils.showLongToast(getApplicationContext(), R.string.search_group_notice);
        } else {
            // Only the encoded form goes into the path, between "namekeyword/" and the closing
            // slash.
            keyword = HighlightUtils.encode(keyword);
            String url = ServerUrls.BASE_URL + "v0/group/search/namekeyword/" + keyword + "/";
            Response.Listener<JSONObject> listener = new SearchGroupResponseListener(this);
            Response.ErrorListener errorListener = new SearchGroupErrorListener(this);

            // Each search builds fresh listeners and queues a new request; earlier requests still
            // in flight are not cancelled here.
            RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                    this, Request.Method.GET,
                    url, listener, errorListener));
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_group_cancel:
                // Closes through AppManager, which this activity joined in onCreate, instead of
                // calling finish() directly.
                AppManager.getInstance().finishActivity(mActitity);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests whose tag is this activity are cancelled, so their listeners are not called
        // after the screen is destroyed.
        RequestManager.getInstance(this).getRequestQueue().cancelAll(this);
    }
}
