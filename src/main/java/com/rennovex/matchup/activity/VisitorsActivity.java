/*
 * Visitor list screen. onCreate binds the title bar, the list and the swipe-refresh layout, then
 * loads once. loadVisitors shows the loading dialog and queues a login-aware GET whose reply and
 * error go to separate listener classes. Pull-to-refresh empties the adapter first and then loads
 * again. The visitors list is handed to VisitorsAdapter when the adapter is created, and item taps
 * go to a listener object built with this activity.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.VisitorsAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.VisitorDataEntity;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import com.android.volley.Request;
import com.android.volley.Response;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * @ClassName: VisitorsActivity
 * @Declaimer: 访客列表
 */
public class VisitorsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected CustomTitleBar titleBar;
    /**
     * Created empty during field initialisation and passed to the adapter in initViews; this class
     * never adds to it directly.
     */
    private ArrayList<VisitorDataEntity> visitors = new ArrayList<VisitorDataEntity>();
    ListView listView;
    VisitorsAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    /**
     * Built before onCreate and attached to the list in initViews.
     */
    AdapterView.OnItemClickListener itemClickListener = new VisitorsItemClickListener(this);

    /**
     * @Method: newIntent
     * @Param: context
     * @Return: Intent
     * @Declaimer: 跳到访客列表
     */
    public static Intent newIntent(Context context) {
        // Starts the screen as well as returning the intent, so the returned intent should not be
        // started again.
        Intent intent = new Intent(context, VisitorsActivity.class);
        context.startActivity(intent);
        return intent;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);
        // initViews runs first so the adapter and the refresh layout exist before the first
        // request is sent or any refresh can run.
        initViews();
        loadVisitors();
    }

    /**
     * @Method: initViews
     * @Param: void
     * @Return: void
     * @Declaimer: 初始化
     */
    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new VisitorsBackClickListener(this));


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        listView = (ListView) findViewById(R.id.visitors_listview);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new VisitorsAdapter(this, visitors);
        listView.setAdapter(adapter);
        // Three colors cycle in the refresh spinner, and a pull calls onRefresh on this activity.
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.grey, R.color.red);
        refreshLayout.setOnRefreshListener(this);

    }

    /**
     * @Method: loadVisitors
     * @Param: void
     * @Return: void
     * @Declaimer: 加载访客
     */
    public void loadVisitors() {
        // The loading dialog is shown on every call, pull-to-refresh included, so it appears
        // alongside the refresh spinner.
        showLoadingDialog();
        String url = ServerUrls.BASE_URL + "v0/sns/visitorlist/";
        Response.Listener<JSONObject> listener = new VisitorsResponseListener(this);
        Response.ErrorListener errorListener = new VisitorsErrorListener(this);
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.GET, url,
                listener, errorListener));
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied before the new request goes out, so the list shows nothing until
        // a reply fills it again.
        adapter.clearVisitors();
        loadVisitors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged "VolleyPatterns".
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }
}
