/*
 * Supplies the picture grid inside a dynamic list row, loading each image path or URL into a
 * square cell. Cell size is derived from the screen width using the same threshold
 * DynamicListAdapter uses for the column count. More than two images give thirds, otherwise
 * halves. DynamicListAdapter builds a new instance for each row and sets its images before
 * attaching it.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.DeviceUtils;
import mobile.framework.utils.bitmap.BitmapUtils;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Replaced by setImages, which keeps the caller's list by reference.
     */
    public ArrayList<String> images = new ArrayList<>();
    private int imageSize;
    public Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageGridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ImageGridViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic_list_grid_img, viewGroup, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.dynamic_add_img);
            // The size is worked out when a cell is inflated, so the images list must be set
            // before the grid first lays out.
            imageSize = DeviceUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams imgParam;
            // For a 1080 px wide screen, three or more images give 360 px cells and one or two
            // images give 540 px cells.
            if (images.size() > 2) {
                imgParam = new RelativeLayout.LayoutParams(imageSize / 3, imageSize / 3);
            } else {
                imgParam = new RelativeLayout.LayoutParams(imageSize / 2, imageSize / 2);
            }
            viewHolder.image.setLayoutParams(imgParam);
            convertView.setTag(viewHolder);
        }
        // Both new and recycled cells take the holder from the tag, then load the image for this
        // position.
        viewHolder = (ImageGridViewHolder) convertView.getTag();
        String name = images.get(i);
        BitmapUtils.loadImage(context, name, viewHolder.image);
        return convertView;
    }

    class ImageGridViewHolder {
        public ImageView image;
    }

}
