/*
 * Shows a modal prompt with a message and "cancel"/"ok" buttons on a white rounded card 80% of the
 * screen wide. The caller sets the message and one or more listeners, then shows the dialog.
 * onClick handles both buttons: it dismisses first and then, for "ok", calls whichever listeners
 * are set, in the order confirm, options, cancel. hideCancelButton turns the dialog into a
 * one-button notice.
 */
package com.rennovex.matchup.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rennovex.matchup.R;
import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 确认对话框：一句提示，"取消"只关闭对话框，"确定"关闭后回调设置的监听。
 * The screens listen in three ways: ConfirmListener, OptionsClickListener, or OnCancelListener for
 * "discard the change?" prompts, where confirming means giving up the edit. Every listener that is
 * set is called on confirm.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private Activity activity;

	private TextView messageView;
	private Button cancelButton;
	private Button okButton;
	private View buttonDivider;

	private ConfirmListener confirmListener;
	private OptionsClickListener optionsClickListener;
	private OnCancelListener cancelListener;

	public ConfirmDialog(Activity activity) {
		super(activity, R.style.CustomProgressDialog);
		this.activity = activity;
		init();
	}

	/**
	 * 初始化对话框视图。Calling it again starts from a fresh view: no message and both buttons
	 * shown; the listeners are kept.
	 */
	public void init() {
		// Setting the layout again replaces every view, so the view fields below must be looked up
		// and the click listeners rebound, or they would still point at the old, detached views.
		setContentView(R.layout.widget_confirm_dialog);

		// 白色圆角背景
		GradientDrawable background = new GradientDrawable();
		background.setColor(ContextCompat.getColor(activity, R.color.white));
		// The 8 dp radius is converted to pixels for the screen density, e.g. 16 px at density 2.
		background.setCornerRadius(DensityUtil.dip2px(activity, 8));
		findViewById(R.id.confirm_dialog_layout).setBackgroundDrawable(background);

		messageView = (TextView) findViewById(R.id.confirm_dialog_message);
		buttonDivider = findViewById(R.id.confirm_dialog_divider);
		cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
		cancelButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.confirm_dialog_ok);
		okButton.setOnClickListener(this);

		// This blocks only a touch outside the dialog; the back key still cancels it until
		// hideCancelButton turns that off as well.
		setCanceledOnTouchOutside(false);
		adjustWidth();
	}

	private void adjustWidth() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 宽度为屏幕的80%
		lp.width = (int) (DensityUtil.getScreenWidth(activity) * 0.8);
		dialogWindow.setAttributes(lp);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.confirmListener = listener;
	}

	/**
	 * Same as setConfirmListener.
	 */
	public void setListener(ConfirmListener listener) {
		this.confirmListener = listener;
	}

	public void setOptionsClickListener(OptionsClickListener listener) {
		this.optionsClickListener = listener;
	}

	/**
	 * 放弃更改的确认：点"确定"时回调 onCancel()。
	 */
	public void setOnCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
	}

	/**
	 * 只留"确定"：用于必须确认的提示，此时返回键也不能关闭对话框。
	 */
	public void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
		buttonDivider.setVisibility(View.GONE);
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_dialog_ok:
			// The dialog is dismissed before any listener runs, so a listener that shows this
			// dialog again finds it already closed.
			dismiss();
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
			if (optionsClickListener != null) {
				optionsClickListener.onConfirm();
			}
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			break;
		// No listener is called here; OnCancelListener belongs to the "ok" path, not to this
		// button.
		case R.id.confirm_dialog_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface ConfirmListener {
		void onConfirm();
	}

	public interface OptionsClickListener {
		void onConfirm();
	}

	/**
	 * 用户确认放弃本次更改
	 */
	public interface OnCancelListener {
		void onCancel();
	}
}
