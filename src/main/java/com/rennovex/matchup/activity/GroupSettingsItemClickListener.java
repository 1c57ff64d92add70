/*
 * Maps taps on the group settings list to actions by row position, reading group id, leader id,
 * role and name from the activity. Rows 0 to 3 open the search, contacts, group card and notice
 * screens. Row 4 depends on the user's role, and row 5 asks for confirmation to dissolve. Any
 * position outside 0 to 5 matches no case and does nothing.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GroupSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSettingsActivity activity;
    GroupSettingsItemClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position){
            case 0:
                Intent intent = new Intent(activity, GroupSearchListActivity.class);
                intent.putExtra("groupId",activity.groupId);
                activity.startActivity(intent);
                break;
            case 1:
                // 圈通讯录
                activity.startActivity(GroupContactsActivity.newIntent(activity.mActitity,activity.leaderId,activity.groupId));
                break;
            case 2:
                activity.startActivity(GroupCardActivity.newIntent(activity.getApplicationContext(),activity.groupId,null,1,activity.leaderId));
                break;
            case 3:
                // 圈公告
                activity.startActivity(GroupNoticeActivity.newIntent(activity.getApplicationContext(),activity.groupId,activity.role));
                break;
            case 4:
                // Role 1 opens the member removal screen. Any other role gets an exit prompt in
                // optionsDialog, the same dialog row 5 uses; only its message is changed before it
                // is shown.
                if(1==activity.role){
                    Intent deleteGroup = DeleteGroupFriendsActivity.createIntent(activity.getApplicationContext(),activity.leaderId,activity.groupId,activity.groupName);
                    activity.startActivity(deleteGroup);
                }else{
                    activity.optionsDialog.setMessage("是否退出“" + activity.groupName + "”圈");
                    activity.optionsDialog.show();
                }
                break;
            case 5:
                activity.optionsDialog.setMessage("是否解散“" + activity.groupName + "”圈");
                activity.optionsDialog.show();
                break;
        }
    }
}
