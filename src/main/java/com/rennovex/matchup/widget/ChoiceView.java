/*
 * Builds a list row in code: a weighted vertical text column holding a single-line name and
 * address, and a radio button at the right edge. The list's Checkable calls go to setChecked,
 * which both checks the radio button and shows it, so only a checked row displays a mark.
 * isChecked reads the state back from the radio button, and toggle flips it through setChecked.
 */
package com.rennovex.matchup.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 地址列表的一行（代码创建）：上面是地点名称，下面是详细地址，右侧单选标记。
 * It is Checkable, so a list in single-choice mode marks the chosen row; the mark shows only on
 * the checked row.
 */
public class ChoiceView extends LinearLayout implements Checkable {

	private TextView nameView;
	private TextView addressView;
	private RadioButton radioButton;

	public ChoiceView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padH = DensityUtil.dip2px(context, 15);
		int padV = DensityUtil.dip2px(context, 10);
		setPadding(padH, padV, padH, padV);

		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(VERTICAL);
		// Width 0 with weight 1 gives the text column all the width left after the radio button,
		// so long text is ellipsized instead of pushing the mark off the row.
		addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameView.setTextColor(ContextCompat.getColor(context, R.color.grey_444444));
		nameView.setSingleLine(true);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		textLayout.addView(nameView);

		addressView = new TextView(context);
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		addressView.setTextColor(ContextCompat.getColor(context, R.color.grey_808080));
		addressView.setSingleLine(true);
		addressView.setEllipsize(TextUtils.TruncateAt.END);
		textLayout.addView(addressView);

		// 只作显示，点击由列表处理
		radioButton = new RadioButton(context);
		radioButton.setClickable(false);
		radioButton.setFocusable(false);
		// INVISIBLE rather than GONE keeps the button's space, so the text width is the same
		// whether or not the row is checked.
		radioButton.setVisibility(View.INVISIBLE);
		addView(radioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 地点名称；为空时隐藏该行
	 */
	public void setNameText(String name) {
		nameView.setText(name);
		// With the name gone, the address line is the only text in the column.
		nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
	}

	public void setAddressText(String address) {
		addressView.setText(address);
	}

	@Override
	public void setChecked(boolean checked) {
		radioButton.setChecked(checked);
		radioButton.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public boolean isChecked() {
		return radioButton.isChecked();
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}
}
