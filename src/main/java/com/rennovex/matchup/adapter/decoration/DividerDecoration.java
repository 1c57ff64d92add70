/*
 * Draws a divider along the bottom edge and the right edge of each visible child, both inside the
 * child's own bounds. No offsets are reserved, and onDraw paints before the children, so an opaque
 * cell background drawn over those edge pixels hides the lines.
 */
package com.rennovex.matchup.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennovex.matchup.R;

/**
 * Thin grey lines between the cells of a grid: one under each cell and one at its right.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Thickness in raw pixels, not dp.
     */
    private final int size = 1;

    public DividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.grey_dedede));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For a child spanning left 0 to right 100 with bottom 200, this fills the rectangle
            // (0, 199, 100, 200).
            canvas.drawRect(child.getLeft(), child.getBottom() - size, child.getRight(), child.getBottom(), paint);
            canvas.drawRect(child.getRight() - size, child.getTop(), child.getRight(), child.getBottom(), paint);
        }
    }
}
