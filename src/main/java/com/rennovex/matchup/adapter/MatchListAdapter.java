/*
 * Renders nearby member matches with their score, avatar, job title and distance, and wires each
 * row's say-hi button to a SayHiClickListener. The data and the viewer's location arrive together
 * through setData, and the distance is computed on each bind from the member's company address.
 * Rows whose remark equals "10001" use the orange score color, the match_list_bpci1 icon, the
 * _friend avatar background and formatFriendDistance; all others use the main color,
 * match_list_bpci2, the _gfriend background and formatDistance.
 */
package com.rennovex.matchup.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

public class MatchListAdapter extends BaseAdapter {

    private ArrayList<MemberScore> matches = new ArrayList<>();
    private LatLng myLocation;
    /**
     * Package-visible so that SayHiClickListener can start SayHiActivity from it.
     */
    Activity activity;

    @Override
    public int getCount() {
        return matches.size();
    }

    /**
     * Replaces the list reference and the location without notifying, so the caller must call
     * notifyDataSetChanged. A null location leaves every row's distance blank.
     */
    public void setData(ArrayList<MemberScore> memberlist, LatLng myLocation) {
        this.myLocation = myLocation;
        this.matches = memberlist;
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MatchListAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_match_list, parent,false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.match_list_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.match_list_name);
            holder.jobTitle = (TextView) convertView.findViewById(R.id.match_list_jobtitle);
            holder.distance = (TextView) convertView.findViewById(R.id.match_list_distance);
            holder.bpci = (TextView)convertView.findViewById(R.id.match_list_bpci);
            holder.sayHiButton = (ImageButton)convertView.findViewById(R.id.match_list_sayhi_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MatchupResponse.MemberScore item = matches.get(position);
        if("10001".equals(item.remark)){
            holder.bpci.setTextColor(activity.getResources().getColor(R.color.orange_ffa800));
            holder.bpci.setText("" + item.score);
            Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.match_list_bpci1);
            // The icon goes in the bottom slot, so it is drawn below the score text.
            holder.bpci.setCompoundDrawablesWithIntrinsicBounds(null, null, null, leftDrawable);
            holder.avatar.setBackgroundResource(R.drawable.dialog_map_marker_avatar_bg_friend);
        }else{
            holder.bpci.setTextColor(activity.getResources().getColor(R.color.main_color));
            holder.bpci.setText("" + item.score);
            Drawable leftDrawable = activity.getResources().getDrawable(R.drawable.match_list_bpci2);
            holder.bpci.setCompoundDrawablesWithIntrinsicBounds(null, null, null, leftDrawable);
            holder.avatar.setBackgroundResource(R.drawable.dialog_map_marker_avatar_bg_gfriend);
        }

        BitmapUtils.loadAvatar(activity, item.userInfo.avatar, holder.avatar);
        holder.name.setText(item.userInfo.realName);
        // The job title is hidden when empty so that a recycled row shows no stale title.
        if (!HighlightUtils.isEmpty(item.userInfo.jobTitle)) {
            holder.jobTitle.setVisibility(View.VISIBLE);
            holder.jobTitle.setText(item.userInfo.jobTitle);
        }else {
            holder.jobTitle.setVisibility(View.GONE);
        }

        // distance stays 0 and the text stays blank unless both company coordinates are non-empty
        // and a location is known; that 0 is the value the say-hi button passes on.
        float distance = 0.0f;
        holder.distance.setText("");
        if(!HighlightUtils.isEmpty(item.userInfo.companyAddress.latitude) && !HighlightUtils.isEmpty(item.userInfo.companyAddress.longitude) && myLocation != null) {
            // The coordinates are stored as strings and parsed here before AMapUtils computes the
            // straight-line distance to the viewer.
            double lat = Double.valueOf(item.userInfo.companyAddress.latitude);
            double lng = Double.valueOf(item.userInfo.companyAddress.longitude);
            LatLng curLatLng = new LatLng(lat, lng);
            String param1 = "0";
            if (myLocation != null) {
                distance = AMapUtils.calculateLineDistance(myLocation, curLatLng);
                param1= "10001".equals(item.remark) ? HighlightUtils.formatFriendDistance(distance) : HighlightUtils.formatDistance(distance);
            }
            // The formatted distance fills the window_distance string resource, which is rendered
            // as HTML.
            holder.distance.setText(Html.fromHtml(activity.getResources().getString(R.string.window_distance, param1)));
        }

        // The listener captures this bind's distance and item, so the button opens the screen for
        // the member currently shown.
        holder.sayHiButton.setOnClickListener(new SayHiClickListener(this, distance, item));

        return convertView;
    }

    static class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView jobTitle;
        public TextView distance;
        public TextView bpci;
        public ImageButton sayHiButton;
    }
}
