/*
 * Opens SayHiActivity for one match row. It passes the distance computed when the row was bound,
 * as a string via distanceToString and 0 if none could be computed, plus the member's user id and
 * company address.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

import com.rennovex.matchup.activity.SayHiActivity;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;

import mobile.framework.utils.bitmap.HighlightUtils;

class SayHiClickListener implements View.OnClickListener {
    final MatchListAdapter adapter;
    final float distance;
    final MemberScore item;

    SayHiClickListener(MatchListAdapter matchListAdapter, float distance, MemberScore item) {
        this.adapter = matchListAdapter;
        this.distance = distance;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(SayHiActivity.createIntent(adapter.activity,
                HighlightUtils.distanceToString(distance), item.userInfo.userid, item.userInfo.companyAddress));
    }
}
