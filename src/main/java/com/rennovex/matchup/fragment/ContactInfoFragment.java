/*
 * Shows and edits the contact part of a user profile: phone number, email, self description and a
 * list of focus domains. The user entity comes from the fragment arguments; bindViews copies it
 * into the views and builds one item view per focus domain. Taps open editors through the host
 * activity with fixed request codes, which onActivityResult maps back to fields. While its view
 * exists, the fragment is registered on EventBus, so a scanned card posted by BusinessCardFragment
 * fills phone and email.
 */
package com.rennovex.matchup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.ChangeEditTextActivity;
import com.rennovex.matchup.activity.ChangeStyleActivity;
import com.rennovex.matchup.bean.ScanCardInfoEntity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.constants.BuildFlags;
import com.rennovex.matchup.constants.ParamKeys;
import com.rennovex.matchup.constants.PreferenceKeys;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.util.PreferenceStore;
import mobile.framework.utils.bitmap.Logger;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactInfoFragment extends Fragment implements OnClickListener {

	private TextView phoneNumberView;
	private TextView weChatView;
	private TextView briefView;
	private FlowLinearLayout focusFieldLayout;
	private TextView focusFieldTextView;
	/**
	 * Replaced in onCreate by the argument value, which may be null; bindViews fills the views
	 * only when it is not.
	 */
	private UserInfoDataEntity userInfo = new UserInfoDataEntity();

	/**
	 * Cached values used to seed the editors in onClick; edit results update them, while scan
	 * events update only the views.
	 */
	private String phoneNumber;
	private String email;
	private String selfDesc;

	public static ContactInfoFragment newInstance(UserInfoDataEntity info) {
		ContactInfoFragment fragment = new ContactInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable(PreferenceKeys.USER_ID, info);
		fragment.setArguments(args);
		return fragment;
	}

	public ContactInfoFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			userInfo = (UserInfoDataEntity) getArguments().getSerializable(
					PreferenceKeys.USER_ID);
		}
		if (BuildFlags.LOG_ENABLED) {
			Logger.debug("---", "ContactInfoFragment---onCreate");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_contact_info, container,
				false);
		bindViews(view);
		// Pairs with the unregister in onDestroyView, so each view lifetime registers once and no
		// events reach a destroyed view.
		EventBus.getDefault().register(this);

		return view;
	}

	private void bindViews(View view) {
		phoneNumberView = (TextView) view.findViewById(R.id.change_phone_number);
		phoneNumberView.setOnClickListener(this);
		// Despite its id, this view shows and edits the email value.
		weChatView = (TextView) view.findViewById(R.id.change_weichat_number);
		weChatView.setOnClickListener(this);
		briefView = (TextView) view.findViewById(R.id.change_personal_brief);
		briefView.setOnClickListener(this);
		focusFieldLayout = (FlowLinearLayout) view
				.findViewById(R.id.change_focus_field);
		focusFieldTextView = (TextView) view
				.findViewById(R.id.change_focus_field_text);
		view.findViewById(R.id.change_focus_field_layout).setOnClickListener(
				this);
		if (userInfo != null) {
			phoneNumber = userInfo.getPhoneNumber();
			email = userInfo.getEmail();
			selfDesc = userInfo.getSelfDesc();
			phoneNumberView.setText(phoneNumber);
			weChatView.setText(email);
			briefView.setText(selfDesc);
			// With no domains, the item layout is hidden and the placeholder text shown; otherwise
			// the visibilities are left as the layout sets them.
			if (hasFocusDomain(userInfo.getFocusDomain())) {
				showFocusDomains(focusFieldLayout, userInfo.getFocusDomain());
			} else {
				focusFieldLayout.setVisibility(View.GONE);
				focusFieldTextView.setVisibility(View.VISIBLE);
			}
		}
		if (BuildFlags.LOG_ENABLED) {
			Logger.debug("---", "ContactInfoFragment---onCreateView");
		}
	}

	/**
	 * True only for a non-null list with at least one entry.
	 */
	private boolean hasFocusDomain(ArrayList<String> domain) {
		return (domain != null && domain.size() > 0);
	}

	private void showFocusDomains(FlowLinearLayout focusFiledLayout,
			ArrayList<String> focusFileds) {
		if (focusFileds != null) {
			// Cleared first so that a second call, as after the domain editor returns, replaces
			// the items instead of appending to them.
			focusFiledLayout.removeAllViews();
			for (int i = 0; i < focusFileds.size(); i++) {
				View view = (View) LayoutInflater.from(getActivity()).inflate(
						R.layout.item_change_info_textview, null);
				TextView textView = (TextView) view
						.findViewById(R.id.item_change_info_textview);
				textView.setText(focusFileds.get(i));
				focusFiledLayout.addView(view);
			}
		}
	}

	/**
	 * EventBus calls this on the main thread because of the method name, once for each
	 * ScanCardInfoEntity posted while the fragment is registered; empty scanned values keep the
	 * current text.
	 */
	public void onEventMainThread(ScanCardInfoEntity info) {
		if (info != null) {
			if (!TextUtils.isEmpty(info.getPhotoNumber())) {
				phoneNumberView.setText(info.getPhotoNumber());
			}
			if (!TextUtils.isEmpty(info.getEmail())) {
				weChatView.setText(info.getEmail());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Request codes 22, 10, 16 and 21 must match the cases in onActivityResult; results arrive
		// by way of the host activity.
		switch (v.getId()) {
		case R.id.change_phone_number:
			getActivity().startActivityForResult(
					ChangeEditTextActivity.createIntent(getActivity(),
							22, phoneNumber),
					22);
			break;
		case R.id.change_weichat_number:
			getActivity().startActivityForResult(
					ChangeEditTextActivity.createIntent(getActivity(),
							10, email), 10);
			break;
		case R.id.change_personal_brief:
			getActivity().startActivityForResult(
					ChangeEditTextActivity.createIntent(getActivity(),
							16, selfDesc),
					16);
			break;
		case R.id.change_focus_field_layout:
			getActivity()
					.startActivityForResult(
							ChangeStyleActivity.createIntent(getActivity(),
									21, "对接行业"),
							21);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String title;
		if (data != null) {
			title = data.getStringExtra(ParamKeys.TITLE);
			switch (requestCode) {
			case 22:
				phoneNumber = title;
				phoneNumberView.setText(title);
				break;
			case 10:
				email = title;
				weChatView.setText(title);
				break;
			case 16:
				selfDesc = title;
				briefView.setText(title);
				break;
			// Ignores the returned title and reloads the saved user from PreferenceStore. It then
			// sets both visibilities explicitly, because the earlier state may be either one.
			case 21:
				UserInfoDataEntity entity = PreferenceStore
						.loadUserInfo(getActivity());
				if (hasFocusDomain(entity.getFocusDomain())) {
					focusFieldLayout.setVisibility(View.VISIBLE);
					focusFieldTextView.setVisibility(View.GONE);
					showFocusDomains(focusFieldLayout, entity.getFocusDomain());
				} else {
					focusFieldLayout.setVisibility(View.GONE);
					focusFieldTextView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

}
