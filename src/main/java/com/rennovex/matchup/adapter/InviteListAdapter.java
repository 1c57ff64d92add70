/*
 * Binds the invite list, where every row is built from an InviteListDataEntity. A row view is
 * inflated only when the list has no recycled one to give back, and its ViewHolder rides on the
 * view's tag so later binds skip the lookups. The row data is read from the items and context the
 * constructor passes to BaseListAdapter. Name, job title and avatar come from basicInfo4Invite,
 * and the date comes from inviteDate through TimeUtils.formatDate.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseListAdapter;
import com.rennovex.matchup.bean.InviteListDataEntity;

import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.TimeUtils;

/**
 * 我邀请的好友列表：头像、姓名、职位和加入日期。
 * The list given to the constructor is the caller's own; setData refills it in place, so the
 * caller's row clicks read the same entries.
 */
public class InviteListAdapter extends BaseListAdapter<InviteListDataEntity> {

    public InviteListAdapter(Context context, List<InviteListDataEntity> inviteList) {
        super(context, inviteList);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the ListView without attaching
            // the view, because the ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.item_visitors_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four views are set again on every bind, because a recycled view still shows the
        // previous row's text and picture.
        InviteListDataEntity invite = items.get(position);
        holder.name.setText(invite.getBasicInfo4Invite().getRealName());
        holder.profession.setText(invite.getBasicInfo4Invite().getJobTitle());
        holder.date.setText(TimeUtils.formatDate(invite.getInviteDate()));
        BitmapUtils.loadAvatar(context, invite.getBasicInfo4Invite().getAvatar(), holder.avatar);
        return convertView;
    }

    /**
     * Looks up the four child views once per inflated row, so scrolling does not repeat
     * findViewById.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView profession;
        TextView date;

        public ViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.img_vavatar);
            name = (TextView) convertView.findViewById(R.id.name_text);
            profession = (TextView) convertView.findViewById(R.id.profession_text);
            date = (TextView) convertView.findViewById(R.id.date_text);
        }
    }
}
