package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DeleteGroupFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsItemClickListener(DeleteGroupFriendsActivity paramDeleteGroupFriendsActivity) {
        this.activity = paramDeleteGroupFriendsActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Item clicks only show a fixed long toast; position and id are not used.
        Toast.makeText(this.activity.getApplicationContext(), "点击了Item按钮", 1).show();
    }
}
