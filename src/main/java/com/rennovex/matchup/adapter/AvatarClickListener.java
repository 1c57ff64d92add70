/*
 * Opens the profile screen of one user when that user's avatar is tapped in the dynamic list. The
 * context and group id are read from the owning DynamicListAdapter at click time.
 */
package com.rennovex.matchup.adapter;

import android.view.View;

import com.rennovex.matchup.activity.ProfileActivity;

class AvatarClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    final String userId;

    AvatarClickListener(DynamicListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // The user id comes from the post's publisher. The trailing true is passed through to
        // ProfileActivity.start unchanged.
        ProfileActivity.start(adapter.context, userId, adapter.groupId, true);
    }
}
