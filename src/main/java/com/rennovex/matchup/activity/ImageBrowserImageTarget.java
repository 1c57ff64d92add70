package com.rennovex.matchup.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import mobile.framework.utils.view.image.ImagePageView;

class ImageBrowserImageTarget extends com.b.a.h.b.j {

    final ImageBrowserActivity activity;
    final ImagePageView imageView;
    ImageBrowserImageTarget(ImageBrowserActivity activity, ImagePageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Hides the progress bar once the image arrives. The resource must be a Drawable or the cast
     * throws.
     */
    @Override
    public void a(Object resource, com.b.a.h.a.c_2 transition) {
        activity.progressBar.setVisibility(View.GONE);
        imageView.setImageDrawable((Drawable) resource);
    }

}
