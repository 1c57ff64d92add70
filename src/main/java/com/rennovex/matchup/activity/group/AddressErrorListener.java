package com.rennovex.matchup.activity.group;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.rennovex.matchup.util.ToastUtils;

class AddressErrorListener implements Response.ErrorListener {

    final GroupMapFragment owner;

    AddressErrorListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    /**
     * A failure is shown to the user, with no retry, so the group does not load through this check.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showLongToast(owner.getActivity(), "请求服务器失败！");
    }
}
