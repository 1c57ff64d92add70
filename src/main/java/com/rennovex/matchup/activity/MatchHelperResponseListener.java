/*
 * Parses the match helper list reply with Gson, reverses the entries and hands them to the
 * adapter, then records the seqid of the first element of helperList. An empty data list or any
 * exception shows the empty view instead.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.MatchHelperDataEntity;
import com.rennovex.matchup.bean.MatchHelperEntity;

import java.util.Collections;
import java.util.List;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class MatchHelperResponseListener implements Response.Listener<JSONObject> {

	private final MatchHelperActivity activity;

	MatchHelperResponseListener(MatchHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("MatchHelperActivity", "share---------result: "
				+ response.toString());
		try {
			Gson gson = new Gson();
			MatchHelperEntity helper = gson.fromJson(response.toString(),
					MatchHelperEntity.class);
			if (helper.getResult().getErrCode() == 0) {
				if (helper.getData().size() > 0) {
					activity.showListView(activity.listView);
					List<MatchHelperDataEntity> list = helper.getData();
					// reverse works in place, so the list passed to setData is in the opposite
					// order to the reply; for example, [1,2,3] becomes [3,2,1].
					Collections.reverse(list);
					activity.adapter.setData(list);
					if (activity.helperList.size() > 0) {
						activity.seqId = activity.helperList.get(0).getSeqid();
					}

				} else {
					activity.showEmptyView(activity.listView);
				}
			}
		} catch (Exception e) {
			activity.showEmptyView(activity.listView);
			e.printStackTrace();
		} finally {
			// finally runs on success, on a non-zero errCode and on exceptions alike, so the
			// loading dialog is removed in every case.
			activity.removeLoadingDialog();
		}

	}
}
