/*
 * Shows and edits the work part of a user profile: real name, company, company address, job title
 * and profession. The user entity arrives serialized in the fragment arguments, is read in
 * onCreate, and is copied into the views by bindViews. Each field tap opens an editor through the
 * host activity with a fixed request code, and onActivityResult maps that code back to the field
 * it updates. A card scan fills the matching views and is also posted on EventBus, so
 * ContactInfoFragment can fill phone and email from it.
 */
package com.rennovex.matchup.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.ChangeEditTextActivity;
import com.rennovex.matchup.activity.ChangeJobActivity;
import com.rennovex.matchup.activity.ChangeSelectDomainActivity;
import com.rennovex.matchup.bean.ScanCardInfoEntity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.constants.BuildFlags;
import com.rennovex.matchup.constants.ParamKeys;
import com.rennovex.matchup.constants.PreferenceKeys;
import mobile.framework.utils.bitmap.Logger;
import de.greenrobot.event.EventBus;

public class BusinessCardFragment extends Fragment implements OnClickListener {
	private TextView realNameView;
	private TextView companyNameView;
	private TextView companyAddressView;
	private TextView jobView;
	private TextView professionView;
	/**
	 * Starts non-null, but onCreate replaces it with whatever the arguments hold, which is null
	 * when the key is absent; bindViews checks for that.
	 */
	private UserInfoDataEntity userInfo = new UserInfoDataEntity();
	/**
	 * Cached copies of three field values, used by onClick to seed the editors; edit results
	 * update them, while fillFromScanCard changes only the views.
	 */
	private String realName;
	private String companyName;
	private String jobTitle;
	/**
	 * Request code shared with ScanCardClickListener, which starts the scan, and onActivityResult,
	 * which handles its result.
	 */
	public static final int REQUEST_SCAN_CARD = 10001;

	/**
	 * Puts the user under PreferenceKeys.USER_ID, the same key onCreate reads, so the entity
	 * survives fragment re-creation along with the arguments.
	 */
	public static BusinessCardFragment newInstance(UserInfoDataEntity user) {
		BusinessCardFragment fragment = new BusinessCardFragment();
		Bundle args = new Bundle();
		args.putSerializable(PreferenceKeys.USER_ID, user);
		fragment.setArguments(args);
		return fragment;
	}

	public BusinessCardFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (BuildFlags.LOG_ENABLED) {
			Logger.info("---", "BusinessCardFragment--onCreate");
		}
		if (getArguments() != null) {
			userInfo = (UserInfoDataEntity) getArguments().getSerializable(
					PreferenceKeys.USER_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_business_card,
				container, false);
		bindViews(view);
		if (BuildFlags.LOG_ENABLED) {
			if (BuildFlags.LOG_ENABLED) {
				Logger.info("---", "BusinessCardFragment--onCreateView");
			}
		}
		return view;
	}

	private void bindViews(View view) {
		realNameView = (TextView) view.findViewById(R.id.change_realname);
		realNameView.setOnClickListener(this);
		companyNameView = (TextView) view
				.findViewById(R.id.change_company_name);
		companyNameView.setOnClickListener(this);
		companyAddressView = (TextView) view
				.findViewById(R.id.change_company_address);
		companyAddressView.setOnClickListener(this);
		jobView = (TextView) view.findViewById(R.id.change_job);
		jobView.setOnClickListener(this);
		professionView = (TextView) view.findViewById(R.id.change_profession);
		professionView.setOnClickListener(this);

		view.findViewById(R.id.scan_card).setOnClickListener(
				new ScanCardClickListener(this));
		if (userInfo != null) {
			realName = userInfo.getRealname();
			realNameView.setText(realName);
			companyName = userInfo.getCompany();
			companyNameView.setText(companyName);
			// The address string is parsed as HTML, and concatenating the room number then turns
			// the result into plain text: "A &amp; B" with room "301" shows "A & B301".
			// getCompanyAddress() must be non-null, or this chained call throws.
			companyAddressView.setText(Html.fromHtml(userInfo
					.getCompanyAddress().getAddressStr())
					+ userInfo.getRoomNumber());
			jobTitle = userInfo.getJobTitle();
			jobView.setText(jobTitle);
			professionView.setText(userInfo.getSecDomain());
		}

	}

	/**
	 * Overwrites only views whose scanned value is non-empty, so blanks in the scan keep the
	 * current text; a null entity changes nothing.
	 */
	public void fillFromScanCard(ScanCardInfoEntity info) {
		if (info != null) {
			if (!TextUtils.isEmpty(info.getName())) {
				realNameView.setText(info.getName());
			}
			if (!TextUtils.isEmpty(info.getCompanyName())) {
				companyNameView.setText(info.getCompanyName());
			}
			if (!TextUtils.isEmpty(info.getCompanyAddress())) {
				companyAddressView.setText(info.getCompanyAddress());
			}
			if (!TextUtils.isEmpty(info.getJob())) {
				jobView.setText(info.getJob());
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// Request codes 1, 2, 6, 3 and 4 must match the cases in onActivityResult. The intents are
		// started from the host activity, so results reach this fragment only if that activity
		// passes them on.
		switch (v.getId()) {
		case R.id.change_realname:
			// An empty or null name is sent as "", so the editor never receives null.
			if (!TextUtils.isEmpty(realName)) {
				getActivity().startActivityForResult(
						ChangeEditTextActivity.createIntent(getActivity(),
								1, realName),
						1);
			} else {
				getActivity().startActivityForResult(
						ChangeEditTextActivity.createIntent(getActivity(),
								1, ""),
						1);
			}
			break;
		case R.id.change_company_name:
			if (!TextUtils.isEmpty(companyName)) {
				getActivity().startActivityForResult(
						ChangeEditTextActivity.createIntent(getActivity(),
								2, companyName),
						2);
			} else {
				getActivity().startActivityForResult(
						ChangeEditTextActivity.createIntent(getActivity(),
								2, ""),
						2);
			}
			break;
		case R.id.change_company_address:
			getActivity().startActivityForResult(
					ChangeCompanyAddressActivity.createIntent(getActivity(),
							6),
					6);
			break;
		case R.id.change_job:
			if (!TextUtils.isEmpty(jobTitle)) {
				getActivity().startActivityForResult(
						ChangeJobActivity.createIntent(getActivity(),
								3, jobTitle),
						3);
			} else {
				// With no job title, the editor is seeded with the fixed label "未填写" instead of an
				// empty string.
				getActivity().startActivityForResult(
						ChangeJobActivity.createIntent(getActivity(),
								3, "未填写"), 3);
			}
			break;
		case R.id.change_profession:
			getActivity().startActivityForResult(
					ChangeSelectDomainActivity.createIntent(getActivity(),
							4), 4);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (BuildFlags.LOG_ENABLED) {
			Logger.info("---", "BusinessCardFragment--onActivityResult");
		}
		// The result code is not checked: any returned Intent is applied, and a null Intent leaves
		// everything unchanged.
		if (data != null) {
			ScanCardInfoEntity scanCardInfoEntity;
			switch (requestCode) {
			case 1:
				realName = data.getStringExtra(ParamKeys.TITLE);
				realNameView.setText(realName);
				break;
			case 2:
				companyName = data.getStringExtra(ParamKeys.TITLE);
				companyNameView.setText(companyName);
				break;
			// The address and profession results update only the views; no field caches them.
			case 6:
				String companyAddress = data
						.getStringExtra(ParamKeys.TITLE);
				companyAddressView.setText(companyAddress);
				break;
			case 3:
				jobTitle = data.getStringExtra(ParamKeys.TITLE);
				jobView.setText(jobTitle);
				break;
			case 4:
				String profession = data.getStringExtra(ParamKeys.TITLE);
				professionView.setText(profession);
				break;
			case REQUEST_SCAN_CARD:
				scanCardInfoEntity = (ScanCardInfoEntity) data
						.getSerializableExtra(ParamKeys.TITLE);
				fillFromScanCard(scanCardInfoEntity);
				// Let other subscribers (e.g. contact info page) fill in their fields
				if (scanCardInfoEntity != null) {
					// ContactInfoFragment receives this on the main thread and fills phone and
					// email from the same entity.
					EventBus.getDefault().post(scanCardInfoEntity);
				}
				break;
			default:
				break;
			}
		}
	}

}
