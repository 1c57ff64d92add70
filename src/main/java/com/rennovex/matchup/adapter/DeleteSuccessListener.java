package com.rennovex.matchup.adapter;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.rennovex.matchup.base.ApiResponse;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class DeleteSuccessListener implements Response.Listener<JSONObject> {
	final DeleteGroupUserAdapter adapter;
	DeleteSuccessListener(DeleteGroupUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("share", "share---------result: " + response.toString());
		Gson gson = new Gson();
		ApiResponse result = gson.fromJson(response.toString(),
				ApiResponse.class);
		// Only errCode 0 counts as success. Any other code leaves the list unchanged.
		if (result.getResult().getErrCode() == 0) {
			// Removes the whole toDelete batch, not just this request's member. originalItems is
			// updated directly, and suppressCopy keeps the notify from overwriting it. The checked
			// rows are forgotten, as their positions no longer match the list.
			adapter.items.removeAll(adapter.toDelete);
			adapter.originalItems.removeAll(adapter.toDelete);
			adapter.suppressCopy = true;
			adapter.notifyDataSetChanged();
			adapter.suppressCopy = false;
			adapter.checkedMap.clear();
			ToastUtils.showLongToast(adapter.context, "删除成功！");
		}

	}
}
