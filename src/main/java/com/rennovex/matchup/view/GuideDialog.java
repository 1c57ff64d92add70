/*
 * Full-screen guide overlay for two screens. showGuide must be the entry point: it sets the
 * content view before setupGuideImage looks up the image. It then applies the window animation and
 * shows the dialog. Showing a guide also writes -1 to a per-type preference key. Tapping the
 * image, or tapping outside the dialog, dismisses it.
 */
package com.rennovex.matchup.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.PreferenceUtils;

public class GuideDialog extends Dialog {

	private int guideType = -1;// 0、匹配首页 1、群组
	private Context context;

	private Window guideWindow = null;
	private ImageView guideImage;

	public GuideDialog(Context context, int resId, int guideType) {
		super(context, resId);
		this.context = context;
		this.guideType = guideType;
	}

	/**
	 * 展示引导界面
	 */
	public void showGuide() {
		// The content view has to be set before setupGuideImage, or findViewById would not find
		// guide_img.
		setContentView(R.layout.item_guide_dialog_layout);
		setupGuideImage();
		applyWindowAnimation();
		// 点击Dialog外可关闭
		setCanceledOnTouchOutside(true);
		show();
	}

	/**
	 * 进入及退出动画
	 */
	public void applyWindowAnimation() {
		guideWindow = this.getWindow();
		guideWindow.setWindowAnimations(R.style.match_dialog);// 添加动画
	}

	private void setupGuideImage() {
		guideImage = (ImageView) this.findViewById(R.id.guide_img);
		if (guideType == 0) {
			// Writes -1 under "matchFirst" each time the match guide is shown.
			PreferenceUtils.putInt2(context, "matchFirst", -1);
			guideImage.setImageResource(R.drawable.guide_match);
		} else if (1 == guideType) {
			PreferenceUtils.putInt2(context, "groupFirst", -1);
			guideImage.setImageResource(R.drawable.guide_group);
		}

		// A GuideType other than 0 or 1 writes no preference and keeps the layout's default image,
		// but tapping it still closes the dialog.
		guideImage.setOnClickListener(new GuideDismissListener(this));
	}
}
