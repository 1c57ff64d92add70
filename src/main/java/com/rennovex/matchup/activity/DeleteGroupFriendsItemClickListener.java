/*
 * Shows a long toast on every member-row click; the row's position and id are not used.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DeleteGroupFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsItemClickListener(DeleteGroupFriendsActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A duration value of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.getApplicationContext(), "点击了Item按钮", 1).show();
    }
}
