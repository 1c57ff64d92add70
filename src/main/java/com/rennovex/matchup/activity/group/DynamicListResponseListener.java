/*
 * Applies a fetched dynamics list to GroupDynamicFragment. It clears the loading flag and stores
 * the parsed ArticleResponse on the fragment. On error code 0 it switches between the empty
 * release layout and the new button, then feeds the articles to the adapter.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import org.json.JSONObject;

import com.rennovex.matchup.analysis.ArticleResponse;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class DynamicListResponseListener implements Response.Listener<JSONObject> {
    final GroupDynamicFragment owner;

    DynamicListResponseListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.dynamicsLoading = false;
        Logger.info("share", "share-----------reslut: " + response);
        owner.dynamicInfo = ArticleResponse.fromJsonList(response.toString());
        if (owner.dynamicInfo.errCode == 0) {
            if (owner.dynamicInfo.articles.size() == 0) {//判断列表的长度
                owner.releaseLayout.setVisibility(View.VISIBLE);
                owner.newButton.setVisibility(View.GONE);
            } else {
                owner.newButton.setVisibility(View.VISIBLE);
                owner.releaseLayout.setVisibility(View.GONE);
            }
            owner.dynamicAdapter.setItems(owner.dynamicInfo.articles);
            owner.dynamicAdapter.notifyDataSetChanged();
        }
        // The loading dialog is removed whatever the code, so a server-side error still ends the
        // spinner.
        owner.removeLoadingDialog();
    }
}
