/*
 * Selects one of the preset avatar images. urlMap and bitmapMap are both keyed by the tapped
 * ImageView.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rennovex.matchup.R;

class PhotoPickClickListener implements View.OnClickListener {

	final GroupCreateActivity activity;

	PhotoPickClickListener(GroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageView selectView = (ImageView) v;
		activity.avatarUrl = activity.urlMap.get(selectView);
		activity.avatarView.setImageBitmap(activity.bitmapMap.get(selectView));
		// Clearing imageChanged makes CreateNextClickListener skip the upload and send avatarUrl
		// as it is.
		activity.imageChanged = false;

		// Each other preset view loses its bitmap, and the selected view shows the translucent
		// overlay.
		for (ImageView view : activity.bitmapMap.keySet()) {
			if (view != selectView) {
				view.setImageBitmap(null);
			}
		}

		selectView.setImageResource(R.drawable.create_group_img_translucent);
	}
}
