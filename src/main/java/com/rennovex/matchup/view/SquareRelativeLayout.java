/*
 * RelativeLayout that forces a square, with both sides equal to the width it is given.
 */
package com.rennovex.matchup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 正方形布局：以测得的宽度同时作为宽和高的测量规格。
 */
public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 取得默认的控件宽和高
		int width = getDefaultSize(0, widthMeasureSpec);
		// The default sizes are needed only so that getMeasuredWidth below returns the width from
		// the spec.
		int height = getDefaultSize(0, heightMeasureSpec);

		// Sets a provisional size; the super call below replaces it.
		setMeasuredDimension(width, height);

		// 令宽高相等
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		// The width is passed as both specs with EXACTLY, so the height spec is discarded.
		// Example: width 400 gives 400x400, and the children are measured inside that square.
		super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
	}
}
