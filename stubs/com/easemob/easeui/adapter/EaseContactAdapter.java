// Stand-in for EaseUI's com.easemob.easeui.adapter.EaseContactAdapter (Easemob EaseUI, not served), as the
// app's customised copy is used: rows of EaseUser in list order (the caller sorts them by initial
// letter) with a letter header where the letter changes; each row has avatar, nick, a call and a
// mail button, reported through OnItemChildClickListener. Views are built in code.
package com.easemob.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.glide.GlideUrlNoToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike EaseUI's EaseContactAdapter, which extends ArrayAdapter and implements SectionIndexer so
 * a letter sidebar can jump to sections, this stub is a plain BaseAdapter with no section lookup;
 * only the in-row letter headers mark the sections.
 */
public class EaseContactAdapter extends BaseAdapter {

    /**
     * Taps on a row's parts. type 0: avatar or nick, value = the user's username (id);
     * 1: call button, value = the phone number; 2: mail button, value = the e-mail address.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(String userId, long type);
    }

    private static final int DEFAULT_AVATAR = android.R.drawable.sym_def_app_icon;

    private final Context context;
    private final List<EaseUser> source;
    private final OnItemChildClickListener listener;
    private final List<EaseUser> shown = new ArrayList<EaseUser>();
    private String query = "";

    public EaseContactAdapter(Context context, List<EaseUser> users, OnItemChildClickListener listener) {
        this.context = context;
        this.source = users;
        this.listener = listener;
        rebuild();
    }

    /** Keeps the rows whose nick or username contains the query, ignoring case. */
    public void setQuery(CharSequence q) {
        query = q == null ? "" : q.toString().trim().toLowerCase(Locale.ROOT);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        rebuild();
        super.notifyDataSetChanged();
    }

    private void rebuild() {
        shown.clear();
        for (EaseUser user : source) {
            if (query.isEmpty() || contains(user.getNick()) || contains(user.getUsername())) {
                shown.add(user);
            }
        }
    }

    private boolean contains(String s) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public EaseUser getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final EaseUser user = getItem(position);
        String letter = user.getInitialLetter();
        if (position == 0 || !TextUtils.equals(letter, getItem(position - 1).getInitialLetter())) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(letter);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.nick.setText(user.getNick());
        if (TextUtils.isEmpty(user.getAvatar())) {
            holder.avatar.setImageResource(DEFAULT_AVATAR);
        } else {
            Glide.with(context.getApplicationContext()).load(new GlideUrlNoToken(user.getAvatar()))
                    .placeholder(DEFAULT_AVATAR).into(holder.avatar);
        }
        View.OnClickListener profile = new ChildClick(user.getUsername(), 0);
        holder.avatar.setOnClickListener(profile);
        holder.nick.setOnClickListener(profile);
        bindButton(holder.call, user.getPhoneNumber(), 1);
        bindButton(holder.mail, user.getEmail(), 2);
        return convertView;
    }

    /** A button shows only when its value exists. */
    private void bindButton(ImageButton button, String value, long type) {
        if (TextUtils.isEmpty(value)) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ChildClick(value, type));
        }
    }

    private final class ChildClick implements View.OnClickListener {
        private final String value;
        private final long type;

        ChildClick(String value, long type) {
            this.value = value;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemChildClick(value, type);
            }
        }
    }

    private static final class Holder {
        final LinearLayout root;
        final TextView header;
        final ImageView avatar;
        final TextView nick;
        final ImageButton call;
        final ImageButton mail;

        Holder(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            header = new TextView(context);
            header.setBackgroundColor(Color.parseColor("#EEEEEE"));
            header.setTextColor(Color.GRAY);
            header.setPadding(dp(context, 12), dp(context, 2), 0, dp(context, 2));
            root.addView(header, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(context, 8);
            row.setPadding(pad, pad, pad, pad);
            root.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new ImageView(context);
            avatar.setContentDescription("头像");
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = dp(context, 40);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));

            nick = new TextView(context);
            nick.setTextColor(Color.BLACK);
            nick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nick.setPadding(pad, 0, pad, 0);
            row.addView(nick, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            call = button(context, android.R.drawable.ic_menu_call, "呼叫");
            row.addView(call, new LinearLayout.LayoutParams(size, size));
            mail = button(context, android.R.drawable.ic_dialog_email, "发送邮件");
            row.addView(mail, new LinearLayout.LayoutParams(size, size));
        }

        private static ImageButton button(Context context, int icon, String description) {
            ImageButton b = new ImageButton(context);
            b.setImageResource(icon);
            b.setBackgroundColor(Color.TRANSPARENT);
            b.setContentDescription(description);
            // Not focusable, so the row stays clickable as a list item.
            b.setFocusable(false);
            return b;
        }

        private static int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
