/*
 * Binds group posts (ArticleItem) to list rows: the publisher header, text, time, praise names,
 * replies, a picture grid, and praise, reply, delete and avatar actions. Each action goes to a
 * small listener class in this package that keeps a reference back to this adapter. That listener
 * either calls the OnPraiseListener, OnReplyListener or OnDeleteListener set here, or starts an
 * activity. The reply box views belong to the host screen. showReplyBox reveals them and rebinds
 * the send button, so the next send goes to the last tapped article. Checks against the current
 * user read UserInfo.getUserId on every bind.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.widget.NoScrollGridView;
import com.rennovex.matchup.analysis.ArticleResponse.ArticleItem;
import com.rennovex.matchup.analysis.ArticleResponse.ArticleItem.ArticleUserInfo;
import com.rennovex.matchup.analysis.ArticleResponse.ArticleItem.ReplyItem;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.TimeUtils;

import java.util.ArrayList;

public class DynamicListAdapter extends BaseAdapter {

    /**
     * setItems swaps this reference without notifying, so the caller must trigger the refresh
     * itself.
     */
    public ArrayList<ArticleItem> items = new ArrayList<>();
    /**
     * Package-private so the listener classes can use it to start activities and show toasts.
     */
    Context context;
    /**
     * Owned by the host screen. ReplySendListener reads it and clears it after a successful send.
     */
    EditText replyInput;
    /**
     * These three listeners stay null until their setters run. The click listener classes
     * dereference them directly, so they must be set before rows become clickable.
     */
    OnReplyListener replyListener;
    OnDeleteListener deleteListener;
    OnPraiseListener praiseListener;
    private RelativeLayout replyLayout;
    private TextView sendButton;
    private ImageView replyIcon;
    /**
     * Handed to ProfileActivity.start on avatar taps.
     */
    String groupId;

    public DynamicListAdapter(Context context, RelativeLayout replyLayout, EditText replyInput, TextView sendButton,
                              ImageView replyIcon, String groupId) {
        this.context = context;
        this.replyIcon = replyIcon;
        this.replyLayout = replyLayout;
        this.replyInput = replyInput;
        this.sendButton = sendButton;
        this.groupId = groupId;
    }

    public void setItems(ArrayList<ArticleItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Views are looked up only when a row is inflated. A recycled row reuses the holder stored
        // in its tag, so every view below is reset on each bind to clear the previous item's
        // state.
        DynamicViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DynamicViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_dynamic_layout, viewGroup, false);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.dynamic_list_avatar);
            viewHolder.name = (TextView) convertView.findViewById(R.id.dynamic_list_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.dynamic_list_time);
            viewHolder.position = (TextView) convertView.findViewById(R.id.dynamic_list_position);
            viewHolder.content = (TextView) convertView.findViewById(R.id.dynamic_list_content);
            viewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.dynamic_list_gridview);
            viewHolder.praiseCount = (TextView) convertView.findViewById(R.id.dynamic_list_praise_number);
            viewHolder.replyCount = (TextView) convertView.findViewById(R.id.dynamic_list_reply_number);
            viewHolder.praiseNames = (TextView) convertView.findViewById(R.id.dynamic_list_praise_content);
            viewHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.dynamic_list_praise_ico);
            viewHolder.replyTriangle = (ImageView) convertView.findViewById(R.id.dynamic_reply_triangle);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.dynamic_list_delete);
            viewHolder.replyButton = (LinearLayout) convertView.findViewById(R.id.dynamic_list_reply);
            viewHolder.divider = convertView.findViewById(R.id.dynamic_line2);
            viewHolder.praiseButton = (LinearLayout) convertView.findViewById(R.id.dynamic_list_praise);
            viewHolder.replyContainer = (LinearLayout) convertView.findViewById(R.id.dynamic_list_reply_content_layout);
            convertView.setTag(viewHolder);
        }

        viewHolder = (DynamicViewHolder) convertView.getTag();
        final ArticleItem item = items.get(i);

        // Publisher id for the avatar tap. The delete check below compares the same publisher id
        // with the current user.
        final String userId = item.publisher.userId;

        viewHolder.avatar.setOnClickListener(new AvatarClickListener(this, userId));
        BitmapUtils.loadAvatar(context, item.publisher.avatar, viewHolder.avatar);
        viewHolder.name.setText(item.publisher.realName);
        viewHolder.position.setText(item.publisher.jobTitle);
        viewHolder.content.setText(item.content);

        // Becomes true when any praiser's id matches the current user. It then drives the praise
        // icon, the count colour and whether praising is clickable.
        boolean userPraised = false;

        // If formatting fails, the exception is printed and the time view is cleared
        // instead of failing the whole row.
        try {
            viewHolder.time.setText(TimeUtils.formatTime(item.publishDate));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.time.setText("");
        }

        // Names are joined with commas and the last comma is cut off. For example, praisers Ann
        // and Bob build "Ann,Bob," and display "Ann,Bob" with a count of 2.
        if (item.praiseList.size() > 0) {
            viewHolder.praiseNames.setVisibility(View.VISIBLE);
            String praiseName = "";
            for (ArticleUserInfo userInfo : item.praiseList) {
                praiseName += userInfo.realName + ",";
                // Compares ids ignoring case. Once true, the flag stays true for the rest of the
                // loop.
                userPraised = UserInfo.getUserId(context).equalsIgnoreCase(userInfo.userId) ? true : userPraised;
            }
            praiseName = praiseName.substring(0, praiseName.length() - 1);
            viewHolder.praiseNames.setText(praiseName);
            viewHolder.praiseCount.setText(item.praiseList.size() + "");
        } else {
            viewHolder.praiseNames.setVisibility(View.GONE);
            viewHolder.praiseCount.setText("0");
        }

        if (item.replyList.size() > 0) {
            viewHolder.replyContainer.setVisibility(View.VISIBLE);
            // The container is cleared first, because a recycled row still holds the reply views
            // of the item it showed before.
            viewHolder.replyContainer.removeAllViews();
            for (ReplyItem replyItem : item.replyList) {
                LinearLayout.LayoutParams replyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView replyView = new TextView(context);
                replyView.setTextSize(14);
                replyView.setLayoutParams(replyParams);
                // The dynamic_list_reply_content resource is filled with the replier's name and
                // the reply text, then rendered as HTML.
                replyView.setText(Html.fromHtml(context.getResources().getString(R.string.dynamic_list_reply_content, replyItem.replier.realName, replyItem.content)));
                viewHolder.replyContainer.addView(replyView);
            }
            viewHolder.replyCount.setText(item.replyList.size() + "");
        } else {
            viewHolder.replyContainer.setVisibility(View.GONE);
            viewHolder.replyCount.setText("0");
        }

        if (item.picList.size() > 0) {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            // A fresh grid adapter is built on every bind, so recycled rows never show another
            // post's pictures.
            ImageGridAdapter gridAdapter = new ImageGridAdapter(context);
            gridAdapter.setImages(item.picList);
            // More than two pictures gives 3 columns, otherwise 2. For example, 4 pictures use 3
            // columns and 2 pictures use 2. ImageGridAdapter uses the same threshold to size its
            // cells.
            if (item.picList.size() > 2) {
                viewHolder.gridView.setNumColumns(3);
            } else {
                viewHolder.gridView.setNumColumns(2);
            }
            viewHolder.gridView.setAdapter(gridAdapter);
            // 点击图片事件
            final ArrayList<String> images = item.picList;
            viewHolder.gridView.setOnItemClickListener(new ImageItemClickListener(this, images));
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }

        // The divider appears only when both replies and praises are shown. The triangle below
        // appears when either is present.
        if (item.replyList.size() > 0 && item.praiseList.size() > 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }

        if (item.replyList.size() > 0 || item.praiseList.size() > 0) {
            viewHolder.replyTriangle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyTriangle.setVisibility(View.GONE);
        }

        final String articleId = item.id;

        // A row the user already praised shows the highlighted icon and has no click listener, so
        // it cannot be praised again from here. Otherwise PraiseClickListener gets the article id.
        if (userPraised) {
            viewHolder.praiseIcon.setImageResource(R.drawable.dynamic_praise_p);
            viewHolder.praiseCount.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            viewHolder.praiseButton.setOnClickListener(null);
        } else {
            viewHolder.praiseCount.setTextColor(ContextCompat.getColor(context, R.color.grey_808080));
            viewHolder.praiseIcon.setImageResource(R.drawable.dynamic_praise_n);
            viewHolder.praiseButton.setOnClickListener(new PraiseClickListener(this, articleId));
        }

        // Replying to a post opens the reply box with the article id as its target.
        viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this, articleId));

        // Unlike the praise check, this comparison is case-sensitive. Only the publisher sees the
        // delete button, which sends the article id.
        if (item.publisher.userId.equals(UserInfo.getUserId(context))) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, articleId));
        } else {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Focuses the shared input, hides the reply icon, raises the soft keyboard and shows the reply
     * layout if it is gone. The send button's listener is then replaced, so it always carries the
     * most recent commentId and replyToId.
     */
    final void showReplyBox(final String commentId, final String replyToId) {
        replyInput.requestFocus();
        replyIcon.setVisibility(View.GONE);
        DensityUtil.showSoftInput(context, replyInput);

        if (replyLayout.getVisibility() == View.GONE) {
            replyLayout.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(new ReplySendListener(this, commentId, replyToId));
    }

    private String getDynamicType(int i) {
        String[] dynamicType = context.getResources().getStringArray(R.array.dynamic_type);
        return i < dynamicType.length ? dynamicType[i - 1] : "";
    }

    public void setPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * onReply receives the target id, the reply target and the entered text, in the order
     * ReplySendListener passes them.
     */
    public interface OnReplyListener {
        void onReply(String articleId, String replyToId, String content);
    }

    /**
     * PraiseClickListener calls onPraise with the article id it was given, despite the parameter
     * name.
     */
    public interface OnPraiseListener {
        void onPraise(String userId);
    }

    public interface OnDeleteListener {
        void onDelete(String articleId);
    }

    /**
     * Caches the views of one inflated row. It is stored as the row's tag.
     */
    class DynamicViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView time;
        public TextView position;
        public TextView content;
        public NoScrollGridView gridView;
        public TextView praiseCount;
        public TextView replyCount;
        public TextView praiseNames;
        public ImageView praiseIcon;
        public ImageView replyTriangle;
        public LinearLayout replyButton;
        public View divider;
        public LinearLayout praiseButton;
        public LinearLayout replyContainer;
        public ImageView deleteButton;
    }
}
