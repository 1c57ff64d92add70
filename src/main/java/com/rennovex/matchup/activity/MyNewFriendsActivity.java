/*
 * Lists incoming friend requests. onCreate wires the title bar, the invite row and a ListView
 * whose adapter holds the requests list, then fetches the first page of requests with a loading
 * dialog showing. Results, errors, row taps and the back button go to listener objects built with
 * this activity.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.FriendRequestAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.FriendRequestListDataEntity;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import com.android.volley.Request;

public class MyNewFriendsActivity extends BaseActivity {

    private CustomTitleBar titleBar;

    ListView listView;

    FriendRequestAdapter adapter;
    
    ArrayList<FriendRequestListDataEntity> requests = new ArrayList<FriendRequestListDataEntity>();

    /**
     * 跳转我的新朋友页面
     */
    public static Intent start(Context from){
        // Unlike the other start methods here, this one only builds the Intent; the caller has to
        // launch it.
        Intent intent=new Intent(from,MyNewFriendsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_friends);

        initTitleBar();

        initViews();

        initData();
    }

    private void initData() {
       loadRequests();
    }

    /**
     * 加载联络人申请列表数据
     */
    public void loadRequests() {
        showLoadingDialog();
        // Always asks for the first page: seqid is fixed at -1 and the limit at 20, giving
        // "v0/friend/request/retrive?seqid=-1&&limit=20".
        String url = ServerUrls.DUISHANG_BASE_URL + "v0/friend/request/retrive?seqid=-1&&limit=" + 20;

        // 0: GET
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(this, Request.Method.GET, url,

        new MyNewFriendsResponseListener(this),

        new MyNewFriendsErrorListener(this));

       RequestManager.getInstance(this).addRequest(request);
    }

    private void initViews() {
       findViewById(R.id.my_friend_layout).setOnClickListener(new MyNewFriendsInviteClickListener(this)); 

       listView = (ListView) findViewById(R.id.my_new_friend_listview);      
       // The adapter is built with the application context rather than the activity, and it is
       // given the requests field itself.
       adapter = new FriendRequestAdapter(getApplicationContext(), requests);
       listView.setAdapter(adapter);
       listView.setOnItemClickListener(new MyNewFriendsItemClickListener(this));

    }

    private void initTitleBar() {
       titleBar = (CustomTitleBar) this.findViewById(R.id.title_bar);
       titleBar.setLeftLayoutVisibility(View.VISIBLE);
       titleBar.setLeftImageResource(R.drawable.common_back);
       titleBar.setLeftLayoutClickListener(new MyNewFriendsBackClickListener(this));
    }

}
