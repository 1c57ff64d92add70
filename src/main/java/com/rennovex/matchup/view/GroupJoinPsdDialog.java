/*
 * Dialog that asks for a group password before joining. The constructor inflates the layout,
 * attaches OK and Cancel to onClick, and widens the window to 80% of screen width. On OK,
 * non-empty input goes to OnPsdListener.onPsdSet, the keyboard is hidden and the dialog is
 * dismissed. Empty input only shows a toast.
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

public class GroupJoinPsdDialog extends Dialog implements View.OnClickListener {

	private Activity activity;

	private EditText inputEdit;
	private Button okButton;
	private Button cancelButton;

	private OnPsdListener listener;

	public GroupJoinPsdDialog(Activity activity) {
		// Styled with CustomProgressDialog.
		super(activity, R.style.CustomProgressDialog);
		this.activity = activity;

		LayoutInflater inflater = LayoutInflater.from(activity);
		setContentView(inflater.inflate(R.layout.dialog_group_join_psd, null));

		setCanceledOnTouchOutside(false);

		inputEdit = (EditText) findViewById(R.id.join_group_psd_edit);

		okButton = (Button) findViewById(R.id.join_group_psd_ok);
		okButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.join_group_psd_cancel);
		cancelButton.setOnClickListener(this);

		// Called after setContentView so the width change applies to the inflated window.
		adjustWidth();
	}

	private void adjustWidth() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: a 720px screen yields a 576px-wide dialog; the cast truncates the fraction.
		lp.width = (int) (DensityUtil.getScreenWidth(activity) * 0.8);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_group_psd_ok:
			String psd = inputEdit.getText().toString();
			// Rejects only the exact empty string; spaces count as input.
			if (!"".equals(psd)) {
				// listener has no null check, so setListener must be called before OK is pressed
				// with text.
				listener.onPsdSet(psd);
				DensityUtil.hideKeyboard(getContext(), inputEdit);
				// The keyboard is hidden first so the soft input does not outlive the dialog.
				dismiss();
			} else {
				// Shares the group_set_name_empty message with the apply dialog.
				ToastUtils.showLongToast(getContext(), R.string.group_set_name_empty);
			}
			break;

		case R.id.join_group_psd_cancel:
			dismiss();
			break;
		default:
			break;
		}

	}

	public void setListener(OnPsdListener listener) {
		this.listener = listener;
	}

	public interface OnPsdListener {
		void onPsdSet(String psd);
	}
}
