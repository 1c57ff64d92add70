package com.rennovex.matchup.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.group.GroupFragment;
import com.rennovex.matchup.adapter.FragmentSwitcher;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the tab bar at the bottom switches between the match map and "me".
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
		tabGroup = (MyRadioGroup) findViewById(R.id.main_tab_radioGroup);
		setupTabs();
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
