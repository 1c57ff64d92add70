package com.rennovex.matchup.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.group.GroupFragment;
import com.rennovex.matchup.adapter.FragmentSwitcher;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.constants.ApiPaths;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.view.MyRadioGroup;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import com.android.volley.Request;

/**
 * 主界面: the tab bar at the bottom switches between the match map, groups and "me".
 */
public class MainActivity extends BaseActivity {
	private MyRadioGroup tabGroup;
	private FragmentSwitcher fragmentSwitcher;
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Logout closes every registered screen, this one too.
		AppManager.getInstance().addActivity(this);
		// 推送按用户id送达：登录后设置别名，退出登录时清空
		JPushInterface.setAlias(getApplicationContext(), UserInfo.getUserId(this), new JpushAliasCallback());
		findViewById(R.id.main_my_friends).setOnClickListener(new MyFriendsClickListener(this));
		findViewById(R.id.main_match_helper).setOnClickListener(new MatchHelperClickListener(this));
		tabGroup = (MyRadioGroup) findViewById(R.id.main_tab_radioGroup);
		setupTabs();
		loadSelfArchive();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUnread();
	}

	/**
	 * 我的资料: kept in PreferenceStore for the "me" tab and the editors, nick and avatar for the chat profile.
	 */
	private void loadSelfArchive() {
		String url = ServerUrls.BASE_URL + ApiPaths.ARCHIVE_PATH + UserInfo.getUserId(this) + "/";
		RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.GET, url,
				new MainArchiveResponseListener(this), new MainErrorListener()));
	}

	/**
	 * 未读数: posted as sticky events for the visitors dot and the new-friends badge.
	 */
	private void loadUnread() {
		String url = ServerUrls.BASE_URL + ApiPaths.UNREAD_PATH;
		RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.GET, url,
				new MainUnreadResponseListener(), new MainErrorListener()));
	}

	/**
	 * fragments and tab ids are paired by index.
	 */
	private void setupTabs() {
		ArrayList<Integer> tabIds = new ArrayList<Integer>();
		tabIds.add(R.id.main_tab_match);
		fragments.add(new MatchFragment());
		tabIds.add(R.id.main_tab_group);
		fragments.add(new GroupFragment());
		tabIds.add(R.id.main_tab_me);
		fragments.add(new MeFragment());
		fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), fragments, R.id.main_tab_content, tabGroup, tabIds);
	}
}
