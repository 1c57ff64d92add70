/*
 * Parses the response with GroupResponse.parseGroupList. Only when errCode is 0 does it replace
 * the adapter's groups and set emptyView's visibility; a nonzero code leaves both unchanged.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.android.volley.Response;
import com.rennovex.matchup.analysis.GroupResponse;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;

/**
 * 我的圈子列表返回：替换列表内容，没有圈子时显示提示。
 */
class GroupListResponseListener implements Response.Listener<JSONObject> {
	final GroupFragment fragment;

	GroupListResponseListener(GroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject result) {
		Logger.info("share", "share----------result: " + result.toString());
		GroupResponse response = GroupResponse.parseGroupList(result.toString());
		if (response.errCode == 0) {
			// The list is cleared before the append, so repeated loads replace the groups and
			// never duplicate them.
			fragment.adapter.clearGroups();
			fragment.adapter.appendGroups(response.groups);
			fragment.emptyView.setVisibility(response.groups.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
