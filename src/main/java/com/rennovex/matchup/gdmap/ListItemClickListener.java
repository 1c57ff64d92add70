/*
 * Opens the profile screen of the member tapped in a MarkerListDialog list. It takes the
 * MemberScore at the tapped adapter position and passes its user id, with the dialog's activity,
 * to ProfileActivity.start.
 */
package com.rennovex.matchup.gdmap;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MarkerListDialog dialog;

    ListItemClickListener(MarkerListDialog markerListDialog) {
        this.dialog = markerListDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberScore score = (MemberScore) dialog.adapter.getItem(position);
        ProfileActivity.start(dialog.activity, score.userInfo.userid);
    }
}
