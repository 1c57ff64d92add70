/*
 * Shows the user's friend list in a pinned-header list with a letter index bar, plus a badge
 * counting new friend requests. onCreate sets up the title bar and views, requests the friend list
 * behind a loading dialog, and then registers for sticky EventBus events so an unread count posted
 * earlier arrives at once. Letter taps, row taps, the new-friends row and handler messages go to
 * separate listener objects built with this activity. onDestroy undoes the event registration,
 * pending handler work and queued requests.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.FriendListAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.FriendListDataEntity;
import com.rennovex.matchup.widget.BladeView;
import com.rennovex.matchup.widget.CustomTitleBar;
import com.rennovex.matchup.widget.MySectionIndexer;
import com.rennovex.matchup.widget.PinnedHeaderListView;
import de.greenrobot.event.EventBus;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 我的好友列表页面
 */
public class MyFriendsActivity extends BaseActivity {

    protected static final int REQUEST_CODE = 1;

    private CustomTitleBar titleBar;
    
    PinnedHeaderListView listView;

    private TextView unreadView;
    
    MySectionIndexer sectionIndexer;
    
    FriendListAdapter adapter;
    
    int[] sectionPositions;
    
    /**
     * Index labels: "#" followed by A to Z, 27 entries in all.
     */
    String[] letters = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    
    ArrayList<FriendListDataEntity> friends = new ArrayList<FriendListDataEntity>();
    FriendListDataEntity currentFriend=new FriendListDataEntity();

    /**
     * 跳转联络人页面
     */
    public static Intent start(Context from){
        Intent intent=new Intent(from,MyFriendsActivity.class);
        from.startActivity(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);

        initTitleBar();

        initViews();

        initData();

        // Registering last means unreadView is already bound when a sticky UnreadFriendNumber is
        // delivered during registration.
        EventBus.getDefault().registerSticky(this);
    }

    private void initData() {
       loadFriends();
    }

    /**
     * 加载好友列表数据
     */
    public void loadFriends() {
        // The loading dialog is shown before the request is queued.
        showLoadingDialog();
        String url = ServerUrls.DUISHANG_BASE_URL + "v0/friend/friendlist/";

        // 0: GET
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(this, Request.Method.GET, url,
                
                new MyFriendsResponseListener(this),

                new MyFriendsErrorListener(this));
        
        RequestManager.getInstance(this).addRequest(request);
    }

    private void initViews() {
        unreadView = (TextView) findViewById(R.id.unread_msg_number);
        findViewById(R.id.my_friend_layout).setOnClickListener(new MyFriendsNewFriendsClickListener(this)); 
        listView = (PinnedHeaderListView) findViewById(R.id.mListView);
        BladeView mLetterListView= (BladeView) findViewById(R.id.mLetterListView);
        mLetterListView.setOnItemClickListener(new MyFriendsBladeItemClickListener(this));

        listView.setOnItemClickListener(new MyFriendsContactItemClickListener(this));
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) this.findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new MyFriendsBackClickListener(this));
    }


    Handler handler = new MyFriendsHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);

        // Cancels queued requests whose tag is this activity instance.
        RequestManager.getInstance(this).getRequestQueue().cancelAll(this);
    }

    /**
     * 对Event总管对象中新好友数量事件监听，实时刷新未读数量信息
     * @param event
     */
    public void onEventMainThread(Events.UnreadFriendNumber event) {
        // EventBus calls this method on the main thread, which it needs because showUnreadCount
        // changes a view.
        Log.i("MyFriendsActivity",  "UnreadFriendNumber--");
        showUnreadCount(event.getFriendreqs());
    }

    void showUnreadCount(int count) {
        // A count above zero shows the badge with that number; zero or a negative count hides it
        // with INVISIBLE, which keeps its layout space. For example, 3 shows "3" and 0 hides the
        // badge.
        if (count > 0 && unreadView != null) {
            unreadView.setText(String.valueOf(count));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }
    }

}
