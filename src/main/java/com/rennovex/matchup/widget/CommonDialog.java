package com.rennovex.matchup.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 通用弹窗：显示调用方给的视图，大小和样式由 Builder 设置。
 * Position (gravity), outside-touch cancelling and the buttons' listeners are set by the caller on
 * the created dialog and its view.
 */
public class CommonDialog extends Dialog {

	private CommonDialog(Context context, int style) {
		super(context, style);
	}

	public static class Builder {
		private Context context;
		private View contentView;
		private int width = WindowManager.LayoutParams.WRAP_CONTENT;
		private int height = WindowManager.LayoutParams.WRAP_CONTENT;
		private int style;

		public Builder(Context context) {
			this.context = context;
		}

		// 设置Dialog显示的view
		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		/**
		 * 设置dialog大小。Positive sizes are in dp, e.g. 280 is 280dp; MATCH_PARENT and WRAP_CONTENT
		 * are kept as they are.
		 */
		public Builder setSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * 设置dialog样式（主题）。Without one the platform's default dialog theme is used.
		 */
		public Builder setStyle(int style) {
			this.style = style;
			return this;
		}

		public CommonDialog createDialog() {
			CommonDialog dialog = new CommonDialog(context, style);
			if (contentView != null) {
				dialog.setContentView(contentView);
			}
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = toPixels(width);
			lp.height = toPixels(height);
			window.setAttributes(lp);
			return dialog;
		}

		private int toPixels(int size) {
			return size > 0 ? DensityUtil.dip2px(context, size) : size;
		}
	}
}
