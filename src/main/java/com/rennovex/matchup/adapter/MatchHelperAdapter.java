/*
 * Binds the match helper messages, reusing row views through a tag-held ViewHolder. For a row with
 * msgType 1 the agree button is shown in one of two looks chosen by int1. While int1 is not 1, the
 * button gets a MatchHelperAgreeClickListener bound to that row's position, which sets int1,
 * redraws and passes the answer on through the listener field. setListener has to be called before
 * the user taps, or a tap only marks the row locally and nothing is sent.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseListAdapter;
import com.rennovex.matchup.bean.MatchHelperDataEntity;

import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.TimeUtils;

/**
 * 匹配助手消息列表。A message that asks for consent (msgType 1) shows the agree button until it is
 * answered; agreeing marks the row at once and tells the listener, which sends the answer.
 * The list given to the constructor is the caller's own; setData refills it in place.
 */
public class MatchHelperAdapter extends BaseListAdapter<MatchHelperDataEntity> {

    /**
     * Hears the user's answer to a message: position is the row, isAgree the answer ("1" agree).
     */
    public interface MatchHelperAdapterListener {
        void onMessageChanged(int position, String isAgree);
    }

    /**
     * Package-private so MatchHelperAgreeClickListener can read it; it stays null until
     * setListener, and in that case the click handler skips the call.
     */
    MatchHelperAdapterListener listener;

    public MatchHelperAdapter(Context context, List<MatchHelperDataEntity> messages) {
        super(context, messages);
    }

    public void setListener(MatchHelperAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_match_helper_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch below sets visibility, background, text colour, text and click listener. A
        // recycled view keeps whatever the previous row left, so a skipped property would leak
        // that row's state.
        MatchHelperDataEntity message = items.get(position);
        holder.content.setText(message.getContent());
        holder.date.setText(TimeUtils.formatTime(message.getCreateDate()));
        BitmapUtils.loadAvatar(context, message.getAvatar(), holder.avatar);
        if (message.getMsgType() == 1) {
            holder.agreeButton.setVisibility(View.VISIBLE);
            // int1 of 1 means already answered. Background resource 0 clears the button shape, the
            // text turns grey, and the listener is removed so a second tap sends nothing.
            if (message.getInt1() == 1) {
                // 已同意
                holder.agreeButton.setBackgroundResource(0);
                holder.agreeButton.setTextColor(Color.parseColor("#999999"));
                holder.agreeButton.setText(R.string.common_agree);
                holder.agreeButton.setOnClickListener(null);
            } else {
                holder.agreeButton.setBackgroundResource(R.drawable.invite_friends_textview_shape);
                holder.agreeButton.setTextColor(Color.WHITE);
                holder.agreeButton.setText(R.string.common_agree_btn);
                // A new listener is made on each bind so it carries this row's position, not the
                // position the recycled view had before.
                holder.agreeButton.setOnClickListener(new MatchHelperAgreeClickListener(this, position));
            }
        } else {
            // For msgType other than 1 only visibility is reset; the hidden button keeps its old
            // look and listener until a consent row is bound again.
            holder.agreeButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView content;
        TextView date;
        TextView agreeButton;

        public ViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.match_helper_avatar);
            content = (TextView) convertView.findViewById(R.id.match_helper_content);
            date = (TextView) convertView.findViewById(R.id.match_helper_date);
            agreeButton = (TextView) convertView.findViewById(R.id.match_helper_agree);
        }
    }
}
