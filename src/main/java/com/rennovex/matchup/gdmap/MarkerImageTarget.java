/*
 * Glide target that finishes a member marker once the avatar bitmap, requested at 50x50, has
 * loaded or failed to load. It fills the inflated marker view with either the avatar or the name's
 * first letter and turns that view into the marker icon. It then adds the marker to the manager's
 * map, links the marker to the cluster and recycles the view.
 */
package com.rennovex.matchup.gdmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import com.rennovex.matchup.util.ShareUtils;

class MarkerImageTarget extends SimpleTarget<Bitmap>{
    final ClusterMarkerManager manager;
    final TextView textView;
    final MemberScore info;
    final MarkerHeadView image;
    final MarkerOptions mkOpt;
    final View convertView;
    final Cluster cluster;

    MarkerImageTarget(ClusterMarkerManager manager, int width, int height, TextView textView, MemberScore info, MarkerHeadView image, MarkerOptions mkOpt, View convertView, Cluster cluster) {
        super(width, height);
        this.manager = manager;
        this.textView = textView;
        this.info = info;
        this.image = image;
        this.mkOpt = mkOpt;
        this.convertView = convertView;
        this.cluster = cluster;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap, which onLoadFailed passes in, falls back to the same initial-letter look
        // as a member without an avatar.
        if (resource == null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(ShareUtils.firstChar(info.userInfo.realName));
            image.setHeadBackGroudImage(R.drawable.marker_location_bg_g);
        }else {
            image.setHeadBackGroudImage(R.drawable.marker_location_bg_w);
            textView.setVisibility(View.GONE);
            image.setHeadImage(resource);
        }
        // Only this method adds the avatar marker and links it to the cluster, so clicks find
        // the cluster only after it runs.
        mkOpt.icon(BitmapDescriptorFactory.fromBitmap(ShareUtils.viewToBitmap(convertView))).draggable(true);
        Marker mk = manager.map.addMarker(mkOpt);
        cluster.setMarker(mk);
        // Recycling comes only after viewToBitmap has drawn the view into the icon.
        manager.recycleView(convertView);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Failure reuses the success path, so the marker is still added.
        onResourceReady(null, null);
    }
}
