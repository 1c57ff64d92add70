package com.rennovex.matchup.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.analysis.MatchupResponse;

class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    final MatchFragment fragment;

    ProfileItemClickListener(MatchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list position indexes allMatches directly, so the list must show those entries in
        // the same order and count.
        MatchupResponse.MemberScore memberScore = fragment.allMatches.get(position);
        ProfileActivity.start(fragment.getActivity(), memberScore.userInfo.userid);
    }
}
