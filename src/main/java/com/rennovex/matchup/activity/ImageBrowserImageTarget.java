/*
 * Glide target for one page of the image browser. When the image is ready, it hides the activity's
 * shared progress bar and shows the image on the page view passed to the constructor.
 */
package com.rennovex.matchup.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import mobile.framework.utils.view.image.ImagePageView;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageBrowserImageTarget extends SimpleTarget {

    final ImageBrowserActivity activity;
    final ImagePageView imageView;
    ImageBrowserImageTarget(ImageBrowserActivity activity, ImagePageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation transition) {
        activity.progressBar.setVisibility(View.GONE);
        // This raw SimpleTarget receives an Object, so the request must deliver a Drawable for the
        // cast to succeed.
        imageView.setImageDrawable((Drawable) resource);
    }

}
