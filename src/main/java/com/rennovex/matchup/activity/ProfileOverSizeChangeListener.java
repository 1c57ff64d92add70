/*
 * Shows the brief's expand button once the text view reports that its text overflows; a false
 * report never hides it again.
 */
package com.rennovex.matchup.activity;

import android.view.View;

import com.rennovex.matchup.widget.CheckOverSizeTextView;

class ProfileOverSizeChangeListener implements CheckOverSizeTextView.OnOverSizeChangedListener {
	
	final ProfileActivity profileActivity;

	ProfileOverSizeChangeListener(ProfileActivity profileActivity) {
		this.profileActivity = profileActivity;
	}

	@Override
	public void onChanged(boolean overSize) {
		if (overSize) {
			profileActivity.briefButton.setVisibility(View.VISIBLE);
		}
	}
}
