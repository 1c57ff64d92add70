package com.rennovex.matchup.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可折叠的TextView：超过限定行数时只显示前几行，并告诉页面文字是否被截断，页面据此显示“展开/收起”按钮。
 * It starts folded to the layout's maxLines, or to 2 lines when the layout sets none.
 */
public class CheckOverSizeTextView extends TextView {

	private static final int DEFAULT_FOLD_LINES = 2;

	/** 是否有行因折叠而没显示 */
	private boolean overSize;
	private OnOverSizeChangedListener changedListener;

	public CheckOverSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getMaxLines gives MAX_VALUE when the layout sets no line limit, -1 for a pixel limit.
		int maxLines = getMaxLines();
		if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
			setMaxLines(DEFAULT_FOLD_LINES);
		}
	}

	public void setOnOverLineChangedListener(OnOverSizeChangedListener listener) {
		this.changedListener = listener;
	}

	/**
	 * True while the text has more lines than are shown.
	 */
	public boolean isOverSize() {
		return overSize;
	}

	/**
	 * 展开显示全部文字
	 */
	public void displayAll() {
		setMaxLines(Integer.MAX_VALUE);
	}

	/**
	 * 折叠为前 lines 行
	 */
	public void hide(int lines) {
		setMaxLines(lines);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		checkOverSize();
	}

	/**
	 * Without ellipsize the text layout keeps every line and maxLines only limits the height, so
	 * the line count is compared with it. With ellipsize the layout stops at maxLines and marks the
	 * last line as ellipsized instead.
	 */
	private void checkOverSize() {
		Layout layout = getLayout();
		if (layout == null) {
			return;
		}
		int lineCount = layout.getLineCount();
		int maxLines = getMaxLines();
		boolean nowOverSize = (maxLines > 0 && lineCount > maxLines)
				|| (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0);
		if (nowOverSize != overSize) {
			overSize = nowOverSize;
			if (changedListener != null) {
				// Posted, so the listener can change other views outside this layout pass.
				post(new NotifyOverSize(changedListener, nowOverSize));
			}
		}
	}

	private static class NotifyOverSize implements Runnable {
		private final OnOverSizeChangedListener listener;
		private final boolean overSize;

		NotifyOverSize(OnOverSizeChangedListener listener, boolean overSize) {
			this.listener = listener;
			this.overSize = overSize;
		}

		@Override
		public void run() {
			listener.onChanged(overSize);
		}
	}

	/**
	 * 截断状态变化时回调：true表示有文字没显示。
	 */
	public interface OnOverSizeChangedListener {
		void onChanged(boolean overSize);
	}
}
