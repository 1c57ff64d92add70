/*
 * Shows a swipeable list of helper messages backed by helperList and talks to the messages
 * endpoint in three ways: a GET page fetched on create, a DELETE for one message and a PUT that
 * records an agree value. The adapter calls back into onMessageChanged, which maps a row position
 * to that message's seqid and sends the PUT. Responses and errors go to separate listener objects
 * built with this activity. initViews runs before loadMessages so the list and adapter exist
 * before any result comes back.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.MatchHelperAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.MatchHelperDataEntity;
import com.rennovex.matchup.widget.CustomTitleBar;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuListView;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * 匹配助手列表
 */
public class MatchHelperActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MatchHelperAdapter.MatchHelperAdapterListener {

    protected CustomTitleBar titleBar;

    SwipeMenuListView listView;
    MatchHelperAdapter adapter;
    /**
     * Paging cursor sent as the seqid query value; it starts at -1, and onRefresh sets it back to
     * -1.
     */
    int seqId = -1;

    List<MatchHelperDataEntity> helperList = new ArrayList<MatchHelperDataEntity>();

    /**
     * 跳转匹配助手页面
     */
    public static Intent start(Context from) {
        // Launches the activity from the given context at once; the returned Intent has already
        // been started.
        Intent intent = new Intent(from, MatchHelperActivity.class);
        from.startActivity(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_helper);

        initViews();

        loadMessages();

    }

    private void loadMessages() {
        // With seqId at -1 the path becomes "v0/messages/retrive?seqid=-1&&limit=30"; the page
        // size is fixed at 30.
        String url = ServerUrls.DUISHANG_BASE_URL + String.format("v0/messages/retrive?seqid=%d&&limit=%d", seqId, 30);

        // 0: GET
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(this, Request.Method.GET, url,

        new MatchHelperResponseListener(MatchHelperActivity.this),

        new MatchHelperEmptyErrorListener(MatchHelperActivity.this));

        RequestManager.getInstance(this).addRequest(request);
    }

    private void initViews() {
        titleBar = (CustomTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new MatchHelperBackClickListener(this));

        listView = (SwipeMenuListView) this.findViewById(R.id.match_helper_listview);

        // The adapter gets helperList itself, and this activity registers as its listener so agree
        // changes made in a row reach onMessageChanged.
        adapter=new MatchHelperAdapter(this,helperList);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        MatchHelperSwipeMenuCreator creator = new MatchHelperSwipeMenuCreator(this);

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MatchHelperMenuItemClickListener(this));

        listView.setOnSwipeListener(new MatchHelperSwipeListener(this));

    }

    protected void deleteMessage(int id) {

        // Builds the same per-message URL as updateMessage, e.g. id 42 gives "v0/messages/42/".
        String url = ServerUrls.DUISHANG_BASE_URL + "v0/messages/" + id + "/";

        // 3: DELETE
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(this, Request.Method.DELETE, url,

        new MatchHelperDeleteResponseListener(this),

        new MatchHelperDeleteErrorListener(this));

        RequestManager.getInstance(this).addRequest(request);

    }

    private void updateMessage(int id, String isAgree) {

         String url = ServerUrls.DUISHANG_BASE_URL + "v0/messages/" + id + "/";

        // The body holds one field, "int1", set to the isAgree string; if put throws, the trace is
        // printed and the request is still sent with the object as it stands.
        JSONObject json = new JSONObject();
        try {
            json.put("int1", isAgree);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 2: PUT
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(this, Request.Method.PUT, url, json.toString(),

        new MatchHelperAgreeResponseListener(this),

        new MatchHelperErrorListener(this));

        RequestManager.getInstance(this).addRequest(request);
    }

    @Override
    public void onRefresh() {
        // Only the cursor is reset here; this method issues no request.
        seqId = -1;

    }

    @Override
    public void onMessageChanged(int position, String isAgree) {
        // The position indexes helperList and the id sent is that entry's seqid; a position
        // outside the list throws IndexOutOfBoundsException.
        updateMessage(helperList.get(position).getSeqid(), isAgree);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared RequestManager to cancel requests under the tag "VolleyPatterns" when
        // the activity is destroyed.
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }

}
