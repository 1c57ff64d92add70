/*
 * Fills a RecyclerView grid of icon-and-label entries from two parallel resource-id arrays, where
 * icons[i] is drawn above labels[i]. The adapter itself is the click listener for every item: it
 * reads the position stored in the view's tag at bind time and forwards it to the registered
 * OnItemClickListener.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;

public class MeGridAdapter extends RecyclerView.Adapter<MeGridAdapter.MeViewHolder> implements View.OnClickListener {


    private Context context;
    private int[] icons;
    /**
     * The count follows labels, so icons must hold at least as many entries as labels or binding
     * throws.
     */
    private int[] labels;
    private OnItemClickListener listener = null;
    private boolean redDotVisible = false;

    public MeGridAdapter(Context context, int[] icons, int[] labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public MeGridAdapter.MeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_gridview_layout, parent, false);
        view.setOnClickListener(this);// 注册点击事件
        MeGridAdapter.MeViewHolder viewHolder = new MeGridAdapter.MeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MeGridAdapter.MeViewHolder holder, int position) {
        Drawable drawable = ContextCompat.getDrawable(context, icons[position]);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        holder.label.setText(labels[position]);
        // Only the item at position 2 can show the red dot. It is shown while redDotVisible is set
        // and hidden otherwise, including on recycled holders.
        if (position == 2 && redDotVisible) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }
        // The tag is rewritten on each bind so that a recycled view reports its current position
        // when clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public void setRedDotVisible(boolean redDotVisible) {
        this.redDotVisible = redDotVisible;
        // Only item 2 is rebound, since it is the one slot whose dot depends on the flag.
        this.notifyItemChanged(2);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (null != listener) {
            // 注意这里使用getTag方法获取数据
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class MeViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView redDot;

        public MeViewHolder(View itemView) {
            super(itemView);
            redDot = (ImageView) itemView.findViewById(R.id.red_dot_img);
            label = (TextView) itemView.findViewById(R.id.me_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
