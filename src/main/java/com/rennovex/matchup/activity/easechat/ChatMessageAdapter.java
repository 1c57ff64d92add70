/*
 * Renders the shared EMMessage list for ChatActivity with two row layouts. getItemViewType picks
 * the layout by comparing getFrom with the chat service's current user. createItemView resolves
 * the sender through senderOf and builds a default nick and avatar from that profile. It then
 * hands those defaults to getStringAttribute, so the message's own attributes win when present.
 */
package com.rennovex.matchup.activity.easechat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.base.BaseListAdapter;

import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;

/**
 * 聊天消息列表：我发的消息靠右，对方的靠左。
 * Each row shows its sender's nick and avatar from the message attributes match_nick and
 * match_avatar; a message without them falls back to the sender as this phone knows them (my
 * own profile, or the saved contact), and then to the sender's id.
 */
class ChatMessageAdapter extends BaseListAdapter<EMMessage> {

    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    ChatMessageAdapter(Context context, List<EMMessage> messages) {
        super(context, messages);
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct type constants so that ListView keeps a separate
        // recycle pool per layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses equals on getFrom, so every message needs a non-null sender.
        return items.get(position).getFrom().equals(EMChatManager.getInstance().getCurrentUser()) ? TYPE_SENT
                : TYPE_RECEIVED;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only when inflating. A reused convertView comes from the pool
            // of the same view type, so its layout already matches.
            int layout = getItemViewType(position) == TYPE_SENT ? R.layout.chat_row_sent : R.layout.chat_row_received;
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EMMessage message = items.get(position);
        EaseUser sender = senderOf(message.getFrom());
        // Example: a contact saved with a null nick gives the sender id as the default. A
        // match_nick attribute on the message still replaces it below.
        String nick = sender != null && sender.getNick() != null ? sender.getNick() : message.getFrom();
        // A null avatar is possible when no profile is known; it is only the default passed to
        // getStringAttribute.
        String avatar = sender != null ? sender.getAvatar() : null;
        holder.nick.setText(message.getStringAttribute("match_nick", nick));
        holder.text.setText(message.getBody().getMessage());
        BitmapUtils.loadAvatar(context, message.getStringAttribute("match_avatar", avatar), holder.avatar);
        return convertView;
    }

    private EaseUser senderOf(String userId) {
        // My own messages take my CurrentUserManager profile. Other senders come from contacts
        // saved in EaseChatManager, which gives null for anyone never saved.
        if (userId.equals(EMChatManager.getInstance().getCurrentUser())) {
            return EaseChatManager.getInstance().getProfileManager().getCurrentUser();
        }
        return EaseChatManager.getInstance().getContact(userId);
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView nick;
        TextView text;

        public ViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
            nick = (TextView) convertView.findViewById(R.id.chat_nick);
            text = (TextView) convertView.findViewById(R.id.chat_text);
        }
    }
}
