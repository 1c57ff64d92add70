/*
 * Base fragment that adds a loading dialog shown over the host activity and releases DensityUtil
 * for that activity when the fragment is destroyed.
 */
package com.rennovex.matchup.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennovex.matchup.R;
import com.rennovex.matchup.view.LoadingDialog;

import mobile.framework.utils.bitmap.DensityUtil;

public abstract class BaseFragment extends Fragment {

	private LoadingDialog loadingDialog;
	
	@Override 
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	 public void showLoadingDialog() {
		  // Needs the fragment attached, because getActivity() supplies the dialog's context; each
		  // call replaces the field.
		  loadingDialog = new LoadingDialog(getActivity(),R.style.CustomProgressDialog);
		    loadingDialog.show();
	}

	 public void removeLoadingDialog() {
		    if (loadingDialog != null) {
		        loadingDialog.close();
		    }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DensityUtil.release(getActivity());
	}
}
