/*
 * Starts the card scanner for a BusinessCardFragment, launching from its activity with
 * REQUEST_SCAN_CARD so that the fragment's onActivityResult handles the scanned entity.
 */
package com.rennovex.matchup.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.rennovex.matchup.activity.ChangeInfoScanCardActivity;
import mobile.framework.utils.bitmap.PreferenceUtils;

class ScanCardClickListener implements OnClickListener {
	final BusinessCardFragment fragment;

	ScanCardClickListener(BusinessCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Written before startActivityForResult, so the flag is already stored when the launched
		// activity starts.
		PreferenceUtils.putBoolean2(fragment.getActivity(), "opencamera", true);
		fragment.getActivity().startActivityForResult(
				ChangeInfoScanCardActivity.createIntent(fragment.getActivity()),
				BusinessCardFragment.REQUEST_SCAN_CARD);
	}
}
