package com.rennovex.matchup.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.PreferenceUtils;

/**
 * 个人主页的首次引导：半透明蒙层，在画像九宫格上方给出提示，点击任意处关闭。
 * The views are built in code. gridY is the grid's top in window coordinates, so the hint sits
 * just above the grid.
 */
public class ProfileGuideDialog extends Dialog {

	private Context context;
	private int gridY;

	public ProfileGuideDialog(Context context, int resId, int gridY) {
		super(context, resId);
		this.context = context;
		this.gridY = gridY;
	}

	/**
	 * 展示引导界面
	 */
	public void showGuide() {
		FrameLayout rootLayout = new FrameLayout(context);
		rootLayout.setBackgroundColor(Color.parseColor("#99000000"));

		TextView hintView = new TextView(context);
		hintView.setText("点击下面的图标，查看你们在行业、需求、学校、家乡等方面的异同\n（点击任意处关闭）");
		hintView.setTextColor(Color.WHITE);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		hintView.setGravity(Gravity.CENTER);
		int padding = DensityUtil.dip2px(context, 15);
		hintView.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		// The hint's bottom edge sits on the grid's top edge.
		params.bottomMargin = context.getResources().getDisplayMetrics().heightPixels - gridY;
		if (params.bottomMargin < 0) {
			params.bottomMargin = 0;
		}
		rootLayout.addView(hintView, params);

		setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Once shown, the guide is not shown again.
		PreferenceUtils.putInt2(context, "profileFirst", -1);
		rootLayout.setOnClickListener(new ProfileGuideDismissListener(this));

		Window window = getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setWindowAnimations(R.style.match_dialog);// 添加动画
		setCanceledOnTouchOutside(true);
		show();
	}
}
