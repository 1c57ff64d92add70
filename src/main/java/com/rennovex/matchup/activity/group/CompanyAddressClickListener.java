/*
 * Routes taps on the empty-state prompt by the Integer tag that the response listeners set. Tag 1
 * opens the company address editor, and tag 2 opens friend invitation for the current group.
 */
package com.rennovex.matchup.activity.group;

import android.view.View;

import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.InviteFriendsByCodescanActivity;

class CompanyAddressClickListener implements View.OnClickListener {
    final GroupMapFragment owner;

    CompanyAddressClickListener(GroupMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A tag must be set before the first tap, because a missing tag cannot be unboxed to int.
        int type = (Integer) view.getTag();
        if (1 == type) {
            owner.getActivity().startActivity(ChangeCompanyAddressActivity
                    .createIntent(owner.getActivity(), 6));

        } else if (2 == type) {
            owner.startActivity(InviteFriendsByCodescanActivity
                    .createIntent(owner.getActivity(), owner.groupId));
        }
    }
}
