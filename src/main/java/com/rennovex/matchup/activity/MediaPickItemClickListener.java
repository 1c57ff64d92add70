/*
 * Reacts to a tap in the grid of picked images. Only the last entry of imageUris calls
 * MediaPickerActivity.a, with request code 10001 and ShareUtils.buildMediaOptions(10).
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.util.ShareUtils;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

class MediaPickItemClickListener implements AdapterView.OnItemClickListener {

	final GroupNewDynamicActivity activity;

	MediaPickItemClickListener(GroupNewDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With 4 entries, only position 3 matches, and size minus one, which is 3, is passed on.
		if (position + 1 == activity.imageUris.size()) {
			MediaPickerActivity.a(activity, 10001,
					ShareUtils.buildMediaOptions(10),
					activity.imageUris.size() - 1);
		}
	}
}
