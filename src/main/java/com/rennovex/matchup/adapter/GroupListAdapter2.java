package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.analysis.GroupResponse.GroupInfo;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Binds GroupInfo entries to list rows showing the group icon, name, member count and description.
 * A badge marks groups whose leader is the current user. Rows use item_group_layout unless another
 * layout with the same view ids is passed in. The backing list belongs to the caller and is
 * changed in place by the append and clear methods, each followed by a refresh.
 */
public class GroupListAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<GroupInfo> groups;
    /**
     * The default row layout. The three-argument constructor replaces it after delegating.
     */
    private int layoutId = R.layout.item_group_layout;

    public GroupListAdapter2(Context context, ArrayList<GroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Rows use the given layout, which holds the same views as item_group_layout.
     */
    public GroupListAdapter2(Context context, int layoutId, ArrayList<GroupInfo> groups) {
        this(context, groups);
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getItem and getView are not asked for positions.
        return groups != null && groups.size() > 0 ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupListViewHolder groupListViewHolder;
        // Views are looked up only for new rows. Recycled rows reuse the cached holder, and every
        // view is set again below.
        if (convertView == null) {
            groupListViewHolder = new GroupListViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            groupListViewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_group_icon);
            groupListViewHolder.name = (TextView) convertView.findViewById(R.id.item_group_name);
            groupListViewHolder.memberCount = (TextView) convertView.findViewById(R.id.item_group_member);
            groupListViewHolder.description = (TextView) convertView.findViewById(R.id.item_group_desc);
            groupListViewHolder.ownerBadge = (ImageView) convertView.findViewById(R.id.item_group_myc);
            convertView.setTag(groupListViewHolder);
        }

        groupListViewHolder = (GroupListViewHolder) convertView.getTag();

        // Compares the current user's id with the group's leaderId using exact equality.
        if (UserInfo.getUserId(context).equals(groups.get(position).leaderId)) {
            groupListViewHolder.ownerBadge.setVisibility(View.VISIBLE);
        } else {
            groupListViewHolder.ownerBadge.setVisibility(View.GONE);
        }

        groupListViewHolder.name.setText(groups.get(position).name);
        // A null count, or one HighlightUtils.isEmpty reports as empty, falls back to formatting
        // the member string with 1.
        if (groups.get(position).count != null && !HighlightUtils.isEmpty(groups.get(position).count)) {
            groupListViewHolder.memberCount.setText(context.getResources().getString(
                    R.string.group_list_member_number, groups.get(position).count));
        } else {
            groupListViewHolder.memberCount.setText(context.getResources().getString(
                    R.string.group_list_member_number, 1));
        }

        // Loads the group icon into a square view. The final argument is passed through to
        // BitmapUtils unchanged.
        BitmapUtils.loadSquareImage(context, groups.get(position).avatar, groupListViewHolder.avatar, 20);

        groupListViewHolder.description.setText(groups.get(position).desc);
        return convertView;
    }

    /**
     * Refreshes the whole list after adding. This throws if the adapter was built with a null
     * list.
     */
    public void appendGroups(Collection<? extends GroupInfo> groups) {
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    public void clearGroups() {
        groups.clear();
        this.notifyDataSetChanged();
    }

    private static class GroupListViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView memberCount;
        public TextView description;
        public ImageView ownerBadge;

    }
}
