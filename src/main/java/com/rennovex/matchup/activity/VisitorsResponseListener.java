/*
 * Turns a visitors reply into list content. Gson parses the JSON into a VisitorEntity. On success,
 * a non-empty data list is appended to the adapter and the list is shown; an empty one shows the
 * empty view. The refresh spinner is stopped on every path, and the loading dialog is removed in
 * finally.
 */
package com.rennovex.matchup.activity;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.VisitorEntity;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class VisitorsResponseListener implements Response.Listener<JSONObject> {
    final VisitorsActivity activity;

    VisitorsResponseListener(VisitorsActivity context) {
        activity=context;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share---------result: "
                + response.toString());
        try {
            VisitorEntity entity = new Gson()
                    .fromJson(response.toString(), VisitorEntity.class);
            // A non-zero errCode changes neither the list nor the empty view; only the spinner and
            // the dialog are reset.
            if (entity.getResult().getErrCode() == 0) {
                if(entity.getData().size()>0){
                    activity.showListView(activity.listView);
                    activity.adapter.addVisitors(entity.getData());
                }else{
                    activity.showEmptyView(activity.listView);
                }
            }
            if(activity.refreshLayout != null){
                activity.refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception, such as a parse failure or a missing result or data field, falls back
            // to the empty view.
            activity.showEmptyView(activity.listView);
            if(activity.refreshLayout != null){
                activity.refreshLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }finally{
            activity.removeLoadingDialog();
        }
    }

}
