/*
 * Loads a dynamic's details into DynamicDetailsActivity. The reply is parsed into an
 * ArticleResponse, and on errCode 0 its article replaces dynamicItem before the views are bound
 * and the keyboard is hidden. Other codes are logged and the old data stays.
 */
package com.rennovex.matchup.activity;

import com.rennovex.matchup.analysis.ArticleResponse;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class DynamicInfoListener implements Response.Listener<JSONObject> {

    final DynamicDetailsActivity activity;

    DynamicInfoListener(final DynamicDetailsActivity act) {
        activity = act;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share---------getDynamicInfo----result: "
                + response.toString());
        ArticleResponse res = ArticleResponse.fromJson(response.toString());
        if (res.errCode == 0) {
            // Assigned before bindData is called so that the binding sees the new article.
            activity.dynamicItem = res.article;
            activity.bindData();
            activity.hideKeyboard();
        } else {
            Logger.error("share", "share--------" + res.errCode
                    + "----error----->");
        }
    }

}
