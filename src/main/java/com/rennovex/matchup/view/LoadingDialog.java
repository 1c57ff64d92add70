/*
 * A progress popup with a one-line message on a dark, translucent rounded panel. Callers create it
 * with a theme, show it while work runs and call close when the work is done.
 */
package com.rennovex.matchup.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 加载中对话框：转圈和一句提示，默认"加载中..."。
 * Back closes it; a touch outside does not.
 */
public class LoadingDialog extends Dialog {

	private static final String DEFAULT_MESSAGE = "加载中...";

	public LoadingDialog(Context context, int theme) {
		this(context, theme, null);
	}

	public LoadingDialog(Context context, int theme, String msg) {
		super(context, theme);
		setContentView(R.layout.widget_loading_dialog);

		// 半透明黑色圆角背景
		GradientDrawable background = new GradientDrawable();
		// Alpha 0xCC is 204 of 255, so the black panel is about 80% opaque.
		background.setColor(0xCC000000);
		background.setCornerRadius(DensityUtil.dip2px(context, 8));
		findViewById(R.id.loading_dialog_layout).setBackgroundDrawable(background);

		TextView messageView = (TextView) findViewById(R.id.loading_dialog_message);
		// A null or empty msg falls back to the default text.
		messageView.setText(TextUtils.isEmpty(msg) ? DEFAULT_MESSAGE : msg);

		setCanceledOnTouchOutside(false);
	}

	/**
	 * 关闭对话框；未显示时不做任何事
	 */
	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}
}
