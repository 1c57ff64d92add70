/*
 * Shows picked image URIs as a grid of quarter-screen-width squares, each with a delete icon that
 * removes its entry from the shared list. The last position is handled as a special slot: its
 * image is stretched to fit and it has no delete icon. RemoveImageClickListener reads the position
 * from the icon's tag, edits this adapter's list and triggers the refresh.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.DeviceUtils;
import mobile.framework.utils.bitmap.BitmapUtils;

import java.util.LinkedList;

public class SelectedImageAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so removals made here also change the caller's data.
     */
    LinkedList<Uri> uris = new LinkedList<>();
    private int imageSize;
    private Context context;

    public SelectedImageAdapter(Context context, LinkedList<Uri> datas) {
        this.context = context;
        uris = datas;
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int i) {
        return uris.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SelectedImageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SelectedImageViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic_img, viewGroup, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.dynamic_add_img);
            viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.dynamic_add_delete);
            // For a 1080 px wide screen, each image is 270 px square, a quarter of the width.
            imageSize = DeviceUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams imgParam;
            imgParam = new RelativeLayout.LayoutParams(imageSize / 4, imageSize / 4);
            viewHolder.image.setLayoutParams(imgParam);
            convertView.setTag(viewHolder);
        }

        viewHolder = (SelectedImageViewHolder) convertView.getTag();

        // The last entry is still loaded from uris, but it is stretched with FIT_XY and gets no
        // delete icon.
        if (i == uris.size() - 1) {
            viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.deleteIcon.setVisibility(View.GONE);
        } else {
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            // Stores the position as the tag, which RemoveImageClickListener reads back to remove
            // this entry.
            viewHolder.deleteIcon.setTag(Integer.valueOf(i));
            viewHolder.deleteIcon.setOnClickListener(new RemoveImageClickListener(this));
        }

        // Position 6, the seventh slot, hides its image. Every other position shows it.
        if (i == 6) {
            viewHolder.image.setVisibility(View.GONE);
        } else {
            viewHolder.image.setVisibility(View.VISIBLE);
        }

        BitmapUtils.loadUriImage(context, uris.get(i), viewHolder.image);
        return convertView;
    }

    class SelectedImageViewHolder {
        public ImageView image;
        public ImageView deleteIcon;
    }
}
