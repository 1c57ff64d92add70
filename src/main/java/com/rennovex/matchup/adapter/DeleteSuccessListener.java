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
			// Removes the whole toDelete batch, not just this request's member. The notify also
			// refreshes originalItems, because suppressCopy is false here.
			adapter.items.removeAll(adapter.toDelete);
			adapter.notifyDataSetChanged();
			ToastUtils.showLongToast(adapter.context, "删除成功！");
		}

	}
}
