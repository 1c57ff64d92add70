package com.rennovex.matchup.activity.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennovex.matchup.base.BaseFragment;

public class GroupFragment extends BaseFragment{

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
