/*
 * Feeds a horizontal RecyclerView of member avatar cards from a list of MemberScore. Each card's
 * root view is the avatar ImageView. CardSpaceDecoration spaces the cards evenly along the row.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import mobile.framework.utils.bitmap.BitmapUtils;

import java.util.Collection;
import java.util.List;

public class GroupCardAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is held by reference. The append, clear and remove methods change it in
     * place before notifying.
     */
    private List<MemberScore> cards;

    public GroupCardAdapter(List<MemberScore> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is created by createCardHolder, so this cast holds for all view types.
        bindCard((GroupCardViewHolder) holder, position);
    }

    public GroupCardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_group_card_recyclerview, parent, false);
        return new GroupCardViewHolder(cardView);
    }

    public void bindCard(GroupCardViewHolder holder, int position) {
        // Relies on the root of item_group_card_recyclerview being an ImageView, because itemView
        // is cast directly.
        BitmapUtils.loadAvatar(context, this.cards.get(position).userInfo.avatar, (ImageView) holder.itemView);
    }

    /**
     * Refreshes the whole list rather than notifying ranges, so all visible cards rebind.
     */
    public void appendCards(Collection<? extends MemberScore> cards) {
        this.cards.addAll(cards);
        this.notifyDataSetChanged();
    }

    public void clearCards() {
        cards.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Removes by position and sends a single removal notification so RecyclerView can animate it.
     * Positions outside the list throw from List.remove.
     */
    public void removeCard(int position) {
        cards.remove(position);
        this.notifyItemRemoved(position);
    }


    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class GroupCardViewHolder extends RecyclerView.ViewHolder {

        public GroupCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Places the spacing to the right of every card and also to the left of the first one. For
     * example, a spacing of 8 gives 8 at both outer edges and 8 between neighbours.
     */
    public static class CardSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public CardSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Vertical offsets are always 0, so the decoration only affects horizontal gaps.
            outRect.right = spacing;
            outRect.bottom = 0;
            outRect.top = 0;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        }
    }
}
