package com.rennovex.matchup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的ListView：当前分组的标题固定在列表顶部，到下一分组时被顶上去。
 * The header view is drawn over the rows, not added as a row. Its text comes from the adapter,
 * which must implement PinnedHeaderAdapter; the adapter passes scroll positions back through
 * configureHeaderView.
 */
public class PinnedHeaderListView extends ListView {

	/** 不显示悬停标题 */
	private static final int PINNED_HEADER_GONE = 0;
	/** 悬停标题停在顶部 */
	private static final int PINNED_HEADER_VISIBLE = 1;
	/** 本组最后一行，标题随该行上移 */
	private static final int PINNED_HEADER_PUSHED_UP = 2;

	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter pinnedAdapter;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			if (headerView.getLayoutParams() == null) {
				headerView.setLayoutParams(generateDefaultLayoutParams());
			}
			// A fading edge would draw over the pinned header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	/**
	 * Selects an adapter row, as the section indexers give them: the rows sit below any header
	 * views added with addHeaderView.
	 */
	@Override
	public void setSelection(int position) {
		super.setSelection(position + getHeaderViewsCount());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * Places the header for the first visible list position. Header rows added with
	 * addHeaderView are not adapter rows, so the adapter gets a position below 0 for them and
	 * hides the header.
	 */
	public void configureHeaderView(int position) {
		if (headerView == null || pinnedAdapter == null) {
			return;
		}
		int adapterPosition = position - getHeaderViewsCount();
		int state = pinnedAdapter.getPinnedHeaderState(adapterPosition);
		switch (state) {
		case PINNED_HEADER_GONE:
			headerVisible = false;
			break;

		case PINNED_HEADER_VISIBLE:
			pinnedAdapter.configurePinnedHeader(headerView, adapterPosition, MAX_ALPHA);
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;

		case PINNED_HEADER_PUSHED_UP:
			// 本组最后一行的底边低于标题高度时，标题随它上移并变淡
			View firstView = getChildAt(0);
			int y = 0;
			int alpha = MAX_ALPHA;
			if (firstView != null && headerHeight > 0) {
				int bottom = firstView.getBottom();
				if (bottom < headerHeight) {
					y = bottom - headerHeight;
					alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
				}
			}
			pinnedAdapter.configurePinnedHeader(headerView, adapterPosition, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		default:
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * 列表适配器实现此接口来提供悬停标题的状态和内容。
	 */
	public interface PinnedHeaderAdapter {
		/**
		 * @return 0 to hide the header, 1 to pin it at the top, 2 when the position is the last
		 *         row of its section, so the header is pushed up by the next section
		 */
		int getPinnedHeaderState(int position);

		/**
		 * Fills the header for the section of position. alpha runs from 255 down to 0 while it is
		 * pushed up.
		 */
		void configurePinnedHeader(View header, int position, int alpha);
	}
}
