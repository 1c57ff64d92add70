/*
 * Receives the avatar bitmap Glide loads for MatchFragment.showMemberMarker and finishes that
 * marker. It fills the head view, renders the whole marker view to a bitmap and adds it to the
 * fragment's map with its info window open. A failed load takes the same path as a null bitmap, so
 * the marker is still added, showing the member's initial instead of a photo.
 */
package com.rennovex.matchup.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rennovex.matchup.R;
import com.rennovex.matchup.gdmap.MarkerHeadView;
import com.rennovex.matchup.util.ShareUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class MarkerIconTarget extends SimpleTarget<Bitmap> {

    final TextView nameView;
    final MarkerHeadView headView;
    final MarkerOptions options;
    final View markerView;
    final MatchFragment fragment;

    MarkerIconTarget(MatchFragment fragment, int width, int height, TextView nameView, MarkerHeadView headView, MarkerOptions options, View markerView) {
        super(width, height);
        this.fragment = fragment;
        this.nameView = nameView;
        this.headView = headView;
        this.options = options;
        this.markerView = markerView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // Null means no image: the first character of selectedMember's real name is shown on the
        // marker_location_bg_g background, as in the no-avatar branch of showMemberMarker.
        if (bitmap == null) {
            this.nameView.setVisibility(View.VISIBLE);
            this.nameView.setText(ShareUtils.firstChar(this.fragment.selectedMember.userInfo.realName));
            this.headView.setHeadBackGroudImage(R.drawable.marker_location_bg_g);
        } else {
            this.headView.setHeadBackGroudImage(R.drawable.marker_location_bg_w);
            this.nameView.setVisibility(View.GONE);
            this.headView.setHeadImage(bitmap);
        }

        // The view is rasterized only after the head and name are set, because the icon is a
        // snapshot and later changes to the view would not reach the marker.
        this.options.icon(BitmapDescriptorFactory.fromBitmap(ShareUtils.viewToBitmap(this.markerView))).draggable(true);
        Marker marker = fragment.aMap.addMarker(this.options);
        marker.showInfoWindow();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Delegating with a null bitmap keeps one code path that always adds the marker.
        onResourceReady(null, null);
    }
}
