/*
 * Removes one selected-school chip when its delete image is clicked, and shows the hot list again
 * once no chips are left.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.ImageView;

class ChangeSchoolRemoveClickListener implements View.OnClickListener {
    final ChangeSchoolActivity activity;
    final ImageView imageView;
    final View itemView;

    ChangeSchoolRemoveClickListener(ChangeSchoolActivity activity, View view, ImageView imageView) {
        this.activity = activity;
        this.itemView = view;
        this.imageView = imageView;
    }

    public void onClick(View view) {
        // The listener acts only when the clicked view is the same object stored as the chip's
        // tag.
        if (this.itemView.getTag() == (ImageView) view) {
            // The school name comes from the image's tag and is then passed to
            // removeSelectedSchool.
            String str = (String) this.imageView.getTag();
            this.activity.removeSelectedSchool(str);
            this.activity.checkedFlowLayout.removeView(this.itemView);
            // When the last chip is gone, the empty chip layout is hidden and the hot schools come
            // back.
            if (this.activity.checkedFlowLayout.getChildCount() <= 0) {
                this.activity.checkedFlowLayout.setVisibility(View.GONE);
                this.activity.hotLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
