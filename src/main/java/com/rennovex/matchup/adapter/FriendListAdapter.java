/*
 * Backs a pinned-header friend list: getView draws each friend row and a letter title on the first
 * row of each section, while scrolling drives the floating header through getPinnedHeaderState and
 * configurePinnedHeader. Every section lookup goes through the MySectionIndexer passed in, so it
 * must describe the same order as the friends list.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.FriendListDataEntity;
import com.rennovex.matchup.widget.MySectionIndexer;
import com.rennovex.matchup.widget.PinnedHeaderListView;

import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;

/**
 * 联系人列表适配器
 */
public class FriendListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {
    private List<FriendListDataEntity> friends;
    private Context context;
    private LayoutInflater inflater;
    private MySectionIndexer indexer;
    private int pinnedPosition = -1;

    public FriendListAdapter(
            List<FriendListDataEntity> friends,
            MySectionIndexer indexer,
            Context context
    ) {
        this.friends = friends;
        this.indexer = indexer;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Because the constructor keeps the caller's list by reference, this empties that list too.
     */
    public void clear() {
        friends.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_friends_listview, null);
            holder = new ViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.friendName = (TextView) convertView.findViewById(R.id.friend_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.friends_list_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendListDataEntity friend = friends.get(position);
        int section = indexer.getSectionForPosition(position);
        // The title shows only on the first position of its section; e.g. with a section starting
        // at 5, row 5 shows the initial letter and row 6 hides it. GONE is set explicitly because
        // recycled rows may still carry a title.
        if (indexer.getPositionForSection(section) == position) {
            holder.groupTitle.setVisibility(View.VISIBLE);
            holder.groupTitle.setText(friend.getInitialLetter());
        } else {
            holder.groupTitle.setVisibility(View.GONE);
        }
        holder.friendName.setText(friend.getUser().getRealName());
        BitmapUtils.loadAvatar(context,friend.getUser().getAvatar(),holder.avatar);
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for a negative position, 2 for the last row before the next section starts,
        // and 1 otherwise.
        if (position < 0) {
            return 0;
        }

        if (pinnedPosition != -1 && pinnedPosition == position) {
            return 0;
        }
        pinnedPosition = -1;
        int section = indexer.getSectionForPosition(position);
        int nextSectionPosition = indexer.getPositionForSection(section + 1);
        // last item of a section
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = indexer.getSectionForPosition(position);
        // For section -1 the header keeps its previous title.
        if (section != -1) {
            String title = (String) indexer.getSections()[section];
            TextView groupTitle = ((TextView) header.findViewById(R.id.group_title));
            groupTitle.setText(title);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The header only tracks scrolling when this adapter is the list's scroll listener; the
        // first visible item tells the list where to place it.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public static class ViewHolder {
        public TextView groupTitle;
        public TextView friendName;
        public ImageView avatar;
    }
}
