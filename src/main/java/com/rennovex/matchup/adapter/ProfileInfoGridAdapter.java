/*
 * Shows a grid of icons from a resource-id array and highlights at most one cell, the one set
 * through setSelectedPosition, with a background drawable.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rennovex.matchup.R;

public class ProfileInfoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int[] icons;
    /**
     * -1 matches no cell, so nothing is highlighted until a position is selected.
     */
    private int selectedPosition = -1;

    public ProfileInfoGridAdapter(Context context, int[] icons) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned as the item, since the icons array holds only resource
        // ids.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.item_profile_info_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A resource id of 0 skips setImageResource.
        if(icons[position] != 0 && icons != null){
            holder.icon.setImageResource(icons[position]);
        }
        // Cells that are not selected get a transparent background so that a recycled cell loses
        // an earlier highlight.
        if(selectedPosition == position){
            convertView.setBackgroundResource(R.drawable.icon_personal_info_gridview_bg);
        }else{
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        // The whole grid is redrawn so the old cell drops its highlight and the new one gains it;
        // e.g. moving from 1 to 3 repaints both.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView icon;
        public ViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.profile_img);
        }
    }
}
