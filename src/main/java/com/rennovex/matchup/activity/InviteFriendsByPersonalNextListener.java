/*
 * Gates the personal invite share on the profile integrity score. Below 30 it shows the prompt
 * dialog and stops; at 30 or more it builds and shows the QR code share dialog.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;

class InviteFriendsByPersonalNextListener implements View.OnClickListener {

    final InviteFriendsByPersonalActivity activity;
    InviteFriendsByPersonalNextListener(InviteFriendsByPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, a score of 29 shows the prompt and returns, while 30 goes on to the share
        // dialog.
        if (activity.integrityScore < 30) {
            activity.presenter.setMessage(activity.getResources().getString(R.string.invite_personal_info_sacle_prompt));
            activity.presenter.show();
            return;
        }
        activity.initQrCodeDialog();
        activity.shareDialog.show();
    }
}
