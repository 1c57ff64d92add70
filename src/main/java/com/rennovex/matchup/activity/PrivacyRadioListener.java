/*
 * Maps the chosen join option to the enterMethod string of the group form: NOAUTH, WORD or APPLY.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.view.MyRadioGroup;

class PrivacyRadioListener implements MyRadioGroup.OnCheckedChangedListener {

	final GroupCreateActivity activity;

	PrivacyRadioListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged2(MyRadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.create_in_radiobtn_1:
			activity.enterMethod = "NOAUTH";
			activity.questionLayout.setVisibility(View.GONE);
			break;
		case R.id.create_in_radiobtn_2:
			activity.enterMethod = "WORD";
			// Only WORD shows questionLayout. The other two options hide it, and an unknown id
			// changes nothing.
			activity.questionLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.create_in_radiobtn_3:
			activity.enterMethod = "APPLY";
			activity.questionLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
