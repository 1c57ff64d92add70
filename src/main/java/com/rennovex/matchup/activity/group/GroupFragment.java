/*
 * Lists the groups returned by the v0/groups/ endpoint and connects the title buttons and row
 * clicks to listener objects that hold this fragment. The list is loaded when the activity is
 * created and again on resume whenever the application flag is set, and a guide dialog is shown
 * while the groupFirst preference is still 1.
 */
package com.rennovex.matchup.activity.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.GroupListAdapter2;
import com.rennovex.matchup.analysis.GroupResponse;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.view.GuideDialog;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

/**
 * 圈子标签页：我加入的圈子（我创建的带圈主标记），点一行进入圈子主页；标题栏进入搜索圈子和创建圈子。
 * 加入、创建、退出、解散圈子后 MyApplication.setInForeground(true)，回到这里时据此刷新列表。
 */
public class GroupFragment extends BaseFragment{

	private View rootView;
	ListView listView;
	View emptyView;
	GroupListAdapter2 adapter;
	/**
	 * Shared with GroupListAdapter2 from the start; the response listener fills this list.
	 */
	ArrayList<GroupResponse.GroupInfo> groups = new ArrayList<GroupResponse.GroupInfo>();

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated and bound only once, so the adapter and its backing list survive
		// view recreation.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_group, null);
			bindViews(rootView);
		}
		return rootView;
	}

	private void bindViews(View rootView) {
		rootView.findViewById(R.id.group_title_search).setOnClickListener(new SearchGroupClickListener(this));
		rootView.findViewById(R.id.group_title_create).setOnClickListener(new CreateGroupClickListener(this));
		emptyView = rootView.findViewById(R.id.group_empty_text);
		listView = (ListView) rootView.findViewById(R.id.group_listview);
		adapter = new GroupListAdapter2(getActivity(), groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadGroups();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyApplication app = (MyApplication) getActivity().getApplication();
		// 圈子有变动时刷新一次，然后清掉标记
		if (app.isInForeground()) {
			loadGroups();
			app.setInForeground(false);
		}
		// 首次进入圈子页显示引导
		if (PreferenceUtils.getInt2(getActivity(), "groupFirst", 1) == 1) {
			GuideDialog guideDialog = new GuideDialog(getActivity(), R.style.Dialog_Fullscreen, 1);
			guideDialog.showGuide();
		}
	}

	/**
	 * 获取我的圈子列表
	 */
	final void loadGroups() {
		// Uses addRequest without an activity context, unlike the other fragments in this package
		// that add their requests with the activity as context.
		String url = ServerUrls.BASE_URL + "v0/groups/";
		RequestManager.getInstance(getActivity()).addRequest(new LoginAwareJsonRequest(getActivity(), Request.Method.GET, url,
				new GroupListResponseListener(this), new GroupListErrorListener(this)));
	}
}
