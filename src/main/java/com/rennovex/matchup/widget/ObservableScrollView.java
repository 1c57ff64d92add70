/*
 * Extends ScrollView to pass each change of the vertical scroll offset to one optional listener;
 * the horizontal and previous offsets are not passed on.
 */
package com.rennovex.matchup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView，个人资料等页面用它随滚动改变标题栏透明度。
 */
public class ObservableScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * Reports the new vertical offset in pixels, 0 at the top, on every scroll step.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener, scrolling goes on with nothing reported.
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}
}
