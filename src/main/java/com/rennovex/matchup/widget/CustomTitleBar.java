package com.rennovex.matchup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;

/**
 * 通用标题栏：左侧返回区（图标）、居中标题、右侧区（图标和文字）。
 * Both side areas start hidden; the left icon defaults to common_back. The title can be given in
 * the layout with app:titleText or later with setTitle.
 */
public class CustomTitleBar extends RelativeLayout {

	private LinearLayout leftLayout;
	private ImageView leftImage;
	private TextView titleView;
	private LinearLayout rightLayout;
	private ImageView rightImage;
	private TextView rightText;

	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_custom_title_bar, this);

		leftLayout = (LinearLayout) findViewById(R.id.ctb_left_layout);
		leftImage = (ImageView) findViewById(R.id.ctb_left_image);
		titleView = (TextView) findViewById(R.id.ctb_title);
		rightLayout = (LinearLayout) findViewById(R.id.ctb_right_layout);
		rightImage = (ImageView) findViewById(R.id.ctb_right_image);
		rightText = (TextView) findViewById(R.id.ctb_right_text);

		// 布局里写的标题
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
		String title = a.getString(R.styleable.CustomTitleBar_titleText);
		a.recycle();
		if (title != null) {
			titleView.setText(title);
		}

		// A layout that gives no background gets the app colour, so the white title stays
		// readable.
		if (getBackground() == null) {
			setBackgroundResource(R.color.main_color);
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftLayoutVisibility(int visibility) {
		leftLayout.setVisibility(visibility);
	}

	public void setLeftImageResource(int resId) {
		leftImage.setImageResource(resId);
	}

	public void setLeftLayoutClickListener(View.OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	public void setRightLayoutVisibility(int visibility) {
		rightLayout.setVisibility(visibility);
	}

	/**
	 * Shows the right icon as well; it stays hidden until an image is set.
	 */
	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
		rightImage.setVisibility(View.VISIBLE);
	}

	public void setRightTextViewVisibility(int visibility) {
		rightText.setVisibility(visibility);
	}

	public void setRightTextViewText(String text) {
		rightText.setText(text);
	}

	public void setRightTextViewText(@StringRes int resId) {
		rightText.setText(resId);
	}

	public void setRightLayoutClickListener(View.OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}

	/**
	 * 禁用时左右两侧都不响应点击（如提交请求期间），并把右侧文字变淡。
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		leftLayout.setEnabled(enabled);
		rightLayout.setEnabled(enabled);
		rightText.setAlpha(enabled ? 1f : 0.5f);
	}
}
