/*
 * LinearLayout that wraps its visible children into left-aligned rows, like words in a paragraph.
 * onMeasure and onLayout walk the children with the same running-width rule, so the rows they
 * compute match. Row height is taken from the current child's height, so children are assumed to
 * share one height.
 */
package com.rennovex.matchup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlowLinearLayout extends LinearLayout {

	public FlowLinearLayout(Context context) {
		super(context);
	}

	public FlowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 获取整个容器的可用宽度值
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		// width is the running width of the current row; height becomes the total height once the
		// loop ends.
		int width = 0;
		int height = 0;
		// 当前行号
		int line = 0;

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);

			// View gone后不占用空间，故不需要处理
			if (childView.getVisibility() != View.GONE) {
				// 测量出Child View的Width和Height
				childView.measure(0, 0);

				// Each child was measured with spec 0 (UNSPECIFIED), so these sizes are its
				// natural size, not limited by this container.
				int cWidth = childView.getMeasuredWidth();
				int cHeight = childView.getMeasuredHeight();

				// 换行时候
				width += cWidth;
				// Example: container 300, children 120/120/120 wide and 40 high. The running width
				// goes 120, 240, then 360 > 300, so the third child wraps to row 1 and height
				// becomes 80. A child wider than the container wraps even when it is first, and
				// then sits alone on its row.
				height = line * cHeight + cHeight;
				if (width > sizeWidth) {
					line++;
					height = line * cHeight + cHeight;
					width = cWidth;
				}
			}
		}
		// The width is always the full spec size, whatever the spec mode.
		setMeasuredDimension(sizeWidth, height);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int cCount = getChildCount();
		int curLineWidth = 0;
		// 当前行号
		int line = 0;

		// 本容器的可用宽度值
		int useWidth = r - l;

		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);

			// View gone后不占用空间，故不需要处理
			if (childView.getVisibility() != View.GONE) {
				int cw = childView.getMeasuredWidth();
				int ch = childView.getMeasuredHeight();

				// 如果已经需要换行
				curLineWidth += cw;
				// Recomputed the same way as in onMeasure, so the bottom edge of row n is
				// (n+1)*ch.
				int curLineHeight = line * ch + ch;
				if (curLineWidth > useWidth) {
					line++;
					curLineHeight = line * ch + ch;
					curLineWidth = cw;
				}

				// The child ends at the running row width. With the example above, the third child
				// lands at (0,40,120,80).
				childView.layout(curLineWidth - cw, curLineHeight - ch, curLineWidth, curLineHeight);
			}
		}
	}
}
