/*
 * Volley error callback for a member removal request: it shows a long failure toast with the
 * owning adapter's context and leaves the adapter's lists and checked rows untouched.
 */
package com.rennovex.matchup.adapter;

import com.rennovex.matchup.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorListener implements Response.ErrorListener {
	final DeleteGroupUserAdapter adapter;
	DeleteErrorListener(DeleteGroupUserAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showLongToast(adapter.context, "删除失败！");
	}
}
