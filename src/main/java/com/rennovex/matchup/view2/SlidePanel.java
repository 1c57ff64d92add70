/*
 * Lets a view be dragged between a collapsed and an expanded size by changing its layout width or
 * height. setTargetView attaches the touch handling. onTouch resizes the view while a drag lasts,
 * clamped between the two sizes, and on release slideTo starts the Scroller toward the nearer end
 * and posts to pollHandler. isScrollFinished advances that Scroller one step and applies the new
 * size. StateUpdater turns the final position into the expanded flag and calls the SlideListener
 * only when the flag changes. setTargetView must run before any touch, because onTouch and slideTo
 * use the scroller it creates.
 */
package com.rennovex.matchup.view2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 可拖动展开/收起的面板：手指在目标视图上拖动改变它的高度（vertical）或宽度（horizontal），
 * 松手后滑到较近的一端（展开或收起），停下后回调 SlideListener。
 * Sizes are in pixels. The panel starts collapsed. While it slides, pollHandler steps the
 * scroller every 20 ms and reports the end position through listener.
 */
public class SlidePanel implements View.OnTouchListener {

	public enum Orientation {
		vertical, horizontal
	}

	/**
	 * 展开/收起状态改变后回调，参数为目标视图。
	 */
	public interface SlideListener {
		void onSlideStateChanged(View v);
	}

	/**
	 * 滑动停下时回调最终位置（像素）。
	 */
	interface ScrollListener {
		void onScrollFinished(int position);
	}

	/**
	 * expandedSize may be smaller than collapsedSize: the drag clamp uses min and max, and the
	 * snap only compares distances, so either order works.
	 */
	private final int expandedSize;
	private final int collapsedSize;
	private final Orientation orientation;
	private int duration;

	private View targetView;
	private Scroller scroller;
	private SlideListener slideListener;
	private boolean expanded = false;

	final PollHandler pollHandler = new PollHandler(this);
	/** 滑动结束时由 PollHandler 调用，更新展开状态 */
	ScrollListener listener = new StateUpdater();
	/** 当前高度或宽度 */
	int currentPosition;

	private int touchSlop;
	private float downCoordinate;
	private int downPosition;
	private boolean dragging;

	/**
	 * @param expandedSize 展开时的高度（或宽度）
	 * @param collapsedSize 收起时的高度（或宽度）
	 * @param duration 松手后滑动的时长（毫秒）
	 */
	public SlidePanel(int expandedSize, int collapsedSize, Orientation orientation, int duration) {
		this.expandedSize = expandedSize;
		this.collapsedSize = collapsedSize;
		this.orientation = orientation;
		this.duration = duration;
		this.currentPosition = collapsedSize;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * The view is sized to the collapsed size at once and takes its touches from here on; taps
	 * still reach its click listener.
	 */
	public void setTargetView(View view) {
		targetView = view;
		scroller = new Scroller(view.getContext());
		touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
		view.setOnTouchListener(this);
		applyPosition();
	}

	public void setSlideListener(SlideListener listener) {
		this.slideListener = listener;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Moves the view one step along the running slide and tells whether the slide has ended.
	 */
	public boolean isScrollFinished() {
		if (scroller == null) {
			return true;
		}
		if (scroller.computeScrollOffset()) {
			currentPosition = scroller.getCurrX();
			applyPosition();
		}
		return scroller.isFinished();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float coordinate = orientation == Orientation.vertical ? event.getRawY() : event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch during a slide stops it where it is, which can leave currentPosition between
			// the two ends; the up handling below finishes that slide.
			scroller.forceFinished(true);
			downCoordinate = coordinate;
			downPosition = currentPosition;
			dragging = false;
			// 不消费按下，点击仍交给视图自己
			return false;
		case MotionEvent.ACTION_MOVE:
			float delta = coordinate - downCoordinate;
			// Movement within touchSlop still counts as a tap. Past it, the drag takes over,
			// clears the pressed and long-press state, and stops the parent from intercepting
			// later events.
			if (!dragging && Math.abs(delta) > touchSlop) {
				dragging = true;
				v.setPressed(false);
				v.cancelLongPress();
				if (v.getParent() != null) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				int min = Math.min(expandedSize, collapsedSize);
				int max = Math.max(expandedSize, collapsedSize);
				// The size follows the finger from its value at touch down and is clamped. With
				// collapsed 100 and expanded 400, a touch down at 100 followed by a 350 px drag
				// gives 450, clamped to 400.
				currentPosition = Math.max(min, Math.min(max, downPosition + (int) delta));
				applyPosition();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				v.setPressed(false);
				// 滑到较近的一端
				boolean toExpanded = Math.abs(currentPosition - expandedSize) < Math.abs(currentPosition - collapsedSize);
				slideTo(toExpanded ? expandedSize : collapsedSize);
				return true;
			}
			// This case is reached when a touch stopped a slide but never became a drag; returning
			// false still lets the view receive the tap.
			if (currentPosition != expandedSize && currentPosition != collapsedSize) {
				// 按下时打断了滑动，松手后继续滑到较近的一端
				boolean toExpanded = Math.abs(currentPosition - expandedSize) < Math.abs(currentPosition - collapsedSize);
				slideTo(toExpanded ? expandedSize : collapsedSize);
			}
			return false;
		default:
			return false;
		}
	}

	private void slideTo(int target) {
		scroller.startScroll(currentPosition, 0, target - currentPosition, 0, duration);
		// Any queued message 1 is dropped before a new one is sent, so only one is pending after
		// each slide start.
		pollHandler.removeMessages(1);
		pollHandler.sendEmptyMessage(1);
	}

	private void applyPosition() {
		if (targetView == null) {
			return;
		}
		ViewGroup.LayoutParams lp = targetView.getLayoutParams();
		if (lp == null) {
			return;
		}
		if (orientation == Orientation.vertical) {
			lp.height = currentPosition;
		} else {
			lp.width = currentPosition;
		}
		targetView.setLayoutParams(lp);
	}

	private class StateUpdater implements ScrollListener {
		@Override
		public void onScrollFinished(int position) {
			// Only a position exactly equal to expandedSize counts as expanded; any other value
			// counts as collapsed.
			boolean nowExpanded = position == expandedSize;
			if (nowExpanded != expanded) {
				expanded = nowExpanded;
				if (slideListener != null) {
					slideListener.onSlideStateChanged(targetView);
				}
			}
		}
	}
}
