/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is focused and has
 * text. Text and focus changes each call updateClearIcon, which rewrites only the right slot and
 * keeps the other three. A tap released over the icon's area empties the field.
 */
package com.rennovex.matchup.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * The icon is the layout's drawableRight if one is given, otherwise the system clear icon.
 */
public class CommonEditText extends EditText {

	private Drawable clearDrawable;

	public CommonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 2 is the right drawable, so a drawableRight from the layout becomes the icon.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
			int size = DensityUtil.dip2px(context, 20);
			// setCompoundDrawables draws a drawable with the bounds it already has, so the system
			// icon is given a 20dp square here.
			clearDrawable.setBounds(0, 0, size, size);
		}
		updateClearIcon();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The super constructor sets the text before clearDrawable exists.
		if (clearDrawable != null) {
			updateClearIcon();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起的位置落在清除图标上时清空内容
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// Only reached while the icon is shown; the hit area runs from the icon's left edge to
			// the view's right edge, e.g. width 300, right padding 10 and icon 40 give iconLeft
			// 250.
			int iconLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
			if (event.getX() >= iconLeft) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private void updateClearIcon() {
		Drawable[] drawables = getCompoundDrawables();
		boolean show = isFocused() && length() > 0;
		setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
	}
}
