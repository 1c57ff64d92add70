/*
 * Lets a tap on a preset avatar thumbnail become the chosen avatar on the register-info screen,
 * reading the bitmap and URL that the activity keys by that same ImageView.
 */
package com.rennovex.matchup.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.rennovex.matchup.R;

import java.util.Set;

class AvatarSelectClickListener implements View.OnClickListener {

	final RegisterInputInfoActivity inputInfoActivity;
	
	AvatarSelectClickListener(RegisterInputInfoActivity inputInfoActivity) {
		this.inputInfoActivity = inputInfoActivity;
	}
	
	@Override
	public void onClick(View v) {
		ImageView imageView = (ImageView) v;
		Bitmap bitmap = inputInfoActivity.avatarBitmaps.get(imageView);
		inputInfoActivity.selectedAvatarUrl = inputInfoActivity.avatarUrls.get(imageView);
		// Clearing imageSelected makes the submit listener skip the upload and send this preset
		// URL directly.
		inputInfoActivity.imageSelected = false;
		inputInfoActivity.avatarImage.setImageBitmap(bitmap);
		Set<ImageView> imageList = inputInfoActivity.avatarBitmaps.keySet();
		for (ImageView subImageView : imageList) {
			// Every thumbnail except the tapped one is blanked; the tapped one then gets the
			// translucent overlay.
			if (subImageView != imageView)
				subImageView.setImageBitmap(null);
		}
		imageView.setImageResource(R.drawable.create_group_img_translucent);
	}
}
