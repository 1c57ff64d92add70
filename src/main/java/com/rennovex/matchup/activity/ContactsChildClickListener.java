/*
 * Routes a tap on a child view of a contact row by its type. It either opens the member's profile
 * or stores the chosen operation and user id on the activity and shows its operation dialog.
 */
package com.rennovex.matchup.activity;

import com.easemob.easeui.adapter.EaseContactAdapter;

class ContactsChildClickListener implements EaseContactAdapter.OnItemChildClickListener {

	final GroupContactsActivity activity;

	ContactsChildClickListener(GroupContactsActivity activity) {
		this.activity = activity;
	}

	// type 0 opens the profile, 1 asks to call, 2 asks to send an e-mail
	@Override
	public void onItemChildClick(String userId, long type) {
		// Any type value other than 0, 1 or 2 does nothing.
		if (0 == type) {
			ProfileActivity.start(activity.mActitity, userId, activity.groupId,
					true);
		} else if (1 == type) {
			activity.operateView.setText("呼叫");
			// operateType and contactValue are set before the dialog is shown, so they are ready
			// when it is.
			activity.operateType = 1;
			activity.contactValue = userId;
			activity.operateDialog.show();
		} else if (2 == type) {
			activity.operateView.setText("发送邮件");
			activity.operateType = 2;
			activity.contactValue = userId;
			activity.operateDialog.show();
		}
	}
}
