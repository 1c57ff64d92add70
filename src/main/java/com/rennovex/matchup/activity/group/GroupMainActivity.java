/*
 * Group home screen with four tabs: dynamic feed, ranking, members and map, switched by a
 * FragmentSwitcher over a radio group. onCreate binds views before reading the launch extras,
 * because readExtras sets the title and builds the tabs, which need titleView and tabGroup. The
 * ranking tab is a web page; when pageState is 1, a hardware or toolbar back press first asks that
 * page to return to its main view if the app records "subView" as current, instead of closing. The
 * activity is registered on EventBus from onCreate to onDestroy so a group rename updates the
 * title.
 */
package com.rennovex.matchup.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.GroupSettingsActivity;
import com.rennovex.matchup.adapter.FragmentSwitcher;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.config.ServerUrls;

import org.json.JSONException;
import org.json.JSONStringer;

import de.greenrobot.event.EventBus;

/**
 * 动态/排名/成员/地图主页面
 *
 */
public class GroupMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code GroupNoticeHolder uses when it opens the new-notice screen from this activity.
     */
    public static final int REQUEST_NEW_NOTICE = 1002;
    private MyRadioGroup tabGroup;
    private TextView titleView;
    private ImageView backButton;
    private ImageView settingsButton;
    private String groupId;
    private String groupName;
    private String avatarUrl;
    private String leaderId;
    /**
     * Only the value 1 routes back presses through handleBack; any other value finishes the
     * activity.
     */
    int pageState = -1;

    /**
     * Filled in setupTabs in the same order as the tab ids list; keep the two lists aligned when
     * adding or moving a tab.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<View> tabViews;
    GroupMatchFragment webFragment;

    // 创建显示详情的intent
    public static Intent createIntent(Context context, String groupId, String leaderid, String groupName, String avatar) {
        Intent intent = new Intent(context, GroupMainActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_leaderid", leaderid);
        intent.putExtra("group_name", groupName);
        intent.putExtra("avatar", avatar);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_group);
        EventBus.getDefault().register(this);
        bindViews();
        readExtras();
    }

    private void readExtras() {
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("group_name");
        avatarUrl = getIntent().getStringExtra("avatar");
        leaderId = getIntent().getStringExtra("group_leaderid");
        titleView.setText(groupName);
        setupTabs();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.group_details_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.group_details_title);
        settingsButton = (ImageView) findViewById(R.id.map_group_settings);
        settingsButton.setOnClickListener(this);
        tabGroup = (MyRadioGroup) findViewById(R.id.group_tab_radioGroup);
        tabViews = new ArrayList<View>();
    }

    private void setupTabs() {
        ArrayList<Integer> group_tabs = new ArrayList<Integer>();
        group_tabs.add(R.id.group_tab_dynamic);
        group_tabs.add(R.id.group_tab_match);
        group_tabs.add(R.id.group_tab_members);
        group_tabs.add(R.id.group_tab_map);
        // 为动态、成员和地图添加数据
        Bundle bundle = new Bundle();
        // One Bundle instance is shared as the arguments of the dynamic, members and map
        // fragments.
        bundle.putString("groupId", groupId);

        GroupDynamicFragment dynamicFragment = new GroupDynamicFragment();
        dynamicFragment.setArguments(bundle);
        fragments.add(dynamicFragment);
        // 构建排名界面的URL
        String url = ServerUrls.BASE_URL + String.format("v0/web/framework/?agenttype=android#/groupmatchrankinglist/%s/%s", UserInfo.getUserId(getApplicationContext()), groupId);
        // Kept in a field so handleBack can run script in this fragment.
        webFragment = GroupMatchFragment.newInstance(url);
        fragments.add(webFragment);

        // 成员
        GroupMembersFragment membersFragment = new GroupMembersFragment();
        membersFragment.setArguments(bundle);
        fragments.add(membersFragment);

        GroupMapFragment mapFragment = new GroupMapFragment();
        mapFragment.setArguments(bundle);
        fragments.add(mapFragment);
        // 切换fragment工具类
        FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), fragments, R.id.group_tab_content, tabGroup, group_tabs);
        fragmentSwitcher.setListener(new GroupRadioChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.group_details_back:
            if (1 == pageState) {
                handleBack();
            } else {
                finish();
            }
            break;
        case R.id.map_group_settings:
            // Passes the leader id, group id, name and avatar read from the launch intent.
            startActivity(GroupSettingsActivity.newIntent(getApplicationContext(), leaderId, groupId, groupName, avatarUrl));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this activity or delivers events to its views
        // after destruction.
        EventBus.getDefault().unregister(this);
    }

    // EVENTBUS
    public void onEventMainThread(Events.GroupNameEvent event) {
        titleView.setText(event.getMsg());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (1 == pageState) {
                handleBack();
            } else {
                finish();
            }
            // Returning true consumes the back key so the default finish is not also performed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        if (webFragment != null) {
            // "subView" means the ranking page shows a sub page; anything else closes the
            // activity.
            if (MyApplication.getInstance().getCurrentView().equals("subView")) {
                // Sends {"command":"goToMainView"} to the page's native_call_webview function,
                // then records "mainView" so the next back press finishes.
                webFragment.runJs("javascript:native_call_webview('" + buildMainViewCommand() + "')");
                MyApplication.getInstance().setCurrentView("mainView");
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the JSON object {"command":"goToMainView"} as a string for the JavaScript bridge
     * call.
     */
    private String buildMainViewCommand() {
        JSONStringer js = new JSONStringer();
        try {
            js.object();
            js.key("command").value("goToMainView");
            js.endObject();
        } catch (JSONException e) {
            // consume exception
            e.printStackTrace();
        }
        return js.toString();
    }
}
