/*
 * Handles the reply to GroupMapFragment's company-address check. Gson parses the JSON into
 * HaveAddressEntity. On error code 0 the fragment either shows its empty layout, with the prompt
 * tagged 1, or hides that layout and calls loadGroup. A nonzero code leaves every view as it was.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.HaveAddressEntity;

import org.json.JSONObject;

import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

class AddressStatusResponseListener implements Response.Listener<JSONObject> {
    final GroupMapFragment owner;

    AddressStatusResponseListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.info("share", "share-----------response: " + result.toString());
        Gson gson = new Gson();
        HaveAddressEntity addressEntity = gson.fromJson(result.toString(),
                HaveAddressEntity.class);
        if (addressEntity.getResult().getErrCode() == 0) {
            if (!addressEntity.getData().isHasCompanyAddr()) {
                owner.emptyLayout.setVisibility(View.VISIBLE);
                // Tag 1 makes CompanyAddressClickListener open the address editor when the prompt
                // is tapped.
                owner.emptyCheck.setTag(Integer.valueOf(1));
            } else {
                owner.emptyLayout.setVisibility(View.GONE);
                owner.loadGroup();
            }
        }
    }
}
