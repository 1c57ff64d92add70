/*
 * Handles a tap on a row in the second result section the same way as friend rows: the row's
 * tagged MemberScore is posted in an AddMarker event, then the host activity finishes.
 */
package com.rennovex.matchup.fragment;

import android.view.View;

import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.bean.Events;
import de.greenrobot.event.EventBus;

class GfriendClickListener implements View.OnClickListener {
    final FindPeopleFragment fragment;

    GfriendClickListener(FindPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MatchupResponse.MemberScore item = (MatchupResponse.MemberScore) v.getTag();
        EventBus.getDefault().post(new Events.AddMarker(item));
        fragment.getActivity().finish();
    }
}
