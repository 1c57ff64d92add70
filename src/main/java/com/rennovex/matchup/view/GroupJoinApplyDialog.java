/*
 * Dialog that collects a free-text request to join a group. The constructor inflates the layout,
 * wires OK and Cancel to onClick, and sizes the window to 80% of screen width. OK hands non-empty
 * text to the OnApplyListener, hides the keyboard and closes the dialog. Empty text shows a toast
 * and keeps the dialog open.
 */
package com.rennovex.matchup.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.DensityUtil;

public class GroupJoinApplyDialog extends Dialog implements View.OnClickListener {

	private Activity activity;

	private EditText inputEdit;
	private Button okButton;
	private Button cancelButton;

	private OnApplyListener listener;

	public GroupJoinApplyDialog(Activity activity) {
		// Uses the CustomProgressDialog style.
		super(activity, R.style.CustomProgressDialog);
		this.activity = activity;

		LayoutInflater inflater = LayoutInflater.from(activity);
		setContentView(inflater.inflate(R.layout.dialog_group_join_apply, null));

		setCanceledOnTouchOutside(false);

		inputEdit = (EditText) findViewById(R.id.join_group_apply_edit);

		okButton = (Button) findViewById(R.id.join_group_apply_ok);
		okButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.join_group_apply_cancel);
		cancelButton.setOnClickListener(this);

		// This runs after setContentView, so the window attributes it changes apply to the
		// inflated content.
		adjustWidth();
	}

	private void adjustWidth() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: a 1080px-wide screen gives a dialog 864px wide; the cast truncates any
		// fraction.
		lp.width = (int) (DensityUtil.getScreenWidth(activity) * 0.8);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_group_apply_ok:
			String apply = inputEdit.getText().toString();
			// Only an exactly empty string is rejected; whitespace-only text passes.
			if (!"".equals(apply)) {
				// setListener must have been called before the user confirms non-empty text,
				// because listener is used without a null check.
				listener.onApply(apply);
				// The keyboard is hidden before dismissing so it does not stay open after the
				// dialog closes.
				DensityUtil.hideKeyboard(getContext(), inputEdit);
				dismiss();
			} else {
				// The empty-input toast reuses the group_set_name_empty string.
				ToastUtils.showLongToast(getContext(), R.string.group_set_name_empty);
			}
			break;

		case R.id.join_group_apply_cancel:
			dismiss();
			break;
		default:
			break;
		}

	}

	public void setListener(OnApplyListener listener) {
		this.listener = listener;
	}

	public interface OnApplyListener {
		void onApply(String apply);
	}
}
