/*
 * Draws a vertical index of 27 labels, "#" then A to Z, in equal slots down the view, and turns
 * touches into the label under the finger. onTouchEvent maps the touch Y to a slot and stores it
 * in chosen. When the slot changes, it shows that label in a centred popup and calls the listener,
 * and onDraw reads chosen to highlight that label. Lifting or cancelling clears chosen and closes
 * the popup, and detaching from the window closes the popup too.
 */
package com.rennovex.matchup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 右侧字母索引条："#"和A～Z竖直排开，手指按下或滑过某个字母时回调该字母，并在屏幕中央提示。
 * The letters match the section order the list screens use ("#" is section 0, "A" is 1).
 */
public class BladeView extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnItemClickListener onItemClickListener;
	/** 当前按住的字母下标，-1表示没有按住 */
	private int chosen = -1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textSize;
	private int normalColor;
	private int chosenColor;

	private PopupWindow popup;
	private TextView popupText;

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		normalColor = ContextCompat.getColor(context, R.color.grey_808080);
		chosenColor = ContextCompat.getColor(context, R.color.main_color);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Each label gets an equal share of the height; e.g. a 540px bar gives 540/27 = 20px per
		// slot.
		float slot = (float) height / LETTERS.length;
		// 按住时整条加浅色底
		if (chosen != -1) {
			canvas.drawColor(0x22000000);
		}
		// A short bar shrinks the letters so they don't overlap.
		paint.setTextSize(Math.min(textSize, slot * 0.8f));
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this places the middle of the glyphs at the middle of each slot:
		// baseline plus (ascent+descent)/2 equals slot*i + slot/2.
		float baselineOffset = (slot - fm.ascent - fm.descent) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? chosenColor : normalColor);
			paint.setFakeBoldText(i == chosen);
			canvas.drawText(LETTERS[i], width / 2f, slot * i + baselineOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Uses the same split as onDraw; e.g. Y=130 on a 540px bar gives 130/540*27 = 6.5,
		// truncated to 6, which is "F".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 手指离开字母条上下边界时停在首尾字母
			if (index < 0) {
				index = 0;
			} else if (index >= LETTERS.length) {
				index = LETTERS.length - 1;
			}
			// Moving within the same slot does nothing, so the popup update and the callback
			// happen once per letter entered, not on every move event.
			if (index != chosen) {
				chosen = index;
				showPopup(LETTERS[index]);
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(LETTERS[index]);
				}
				invalidate();
			}
			// Stops a scrolling parent from taking over the gesture while the finger slides along
			// the bar.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			chosen = -1;
			dismissPopup();
			invalidate();
			break;
		default:
			break;
		}
		// Consuming every event, including ACTION_DOWN, keeps the later MOVE and UP events coming
		// to this view.
		return true;
	}

	private void showPopup(String letter) {
		// Without an attached window there is nothing to show the popup in, so only this step is
		// skipped; the highlight and the callback still happen.
		if (getWindowToken() == null) {
			return;
		}
		if (popup == null) {
			int size = DensityUtil.dip2px(getContext(), 72);
			popupText = new TextView(getContext());
			popupText.setGravity(Gravity.CENTER);
			popupText.setTextColor(Color.WHITE);
			popupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(0x99000000);
			bg.setCornerRadius(DensityUtil.dip2px(getContext(), 8));
			popupText.setBackgroundDrawable(bg);
			// Built once and reused for later letters; it is made not focusable and not touchable,
			// so touches keep going to the bar.
			popup = new PopupWindow(popupText, size, size, false);
			popup.setTouchable(false);
		}
		popupText.setText(letter);
		if (!popup.isShowing()) {
			popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	private void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		dismissPopup();
		super.onDetachedFromWindow();
	}

	/**
	 * 字母回调，参数为"#"或"A"～"Z"。
	 */
	public interface OnItemClickListener {
		void onItemClick(String s);
	}
}
