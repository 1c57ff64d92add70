/*
 * Binds company addresses to ChoiceView rows, each showing the address string and, as its name,
 * the address mark, read by position from the list passed to ArrayAdapter.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.widget.ChoiceView;

import java.util.List;

public class CompanyAddressAdapter extends ArrayAdapter<CompanyAddressEntity> {
	private Context context;
	private List<CompanyAddressEntity> addresses;

	public CompanyAddressAdapter(Context context, int resource,
			List<CompanyAddressEntity> addresses) {
		super(context, resource, addresses);
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceView choiceView;
		if (convertView == null) {
			// Rows are built in code rather than inflated, so a recycled view is cast straight
			// back to ChoiceView.
			choiceView = new ChoiceView(context);
		} else {
			choiceView = (ChoiceView) convertView;
		}
		
		choiceView.setAddressText(addresses.get(position).getAddressStr());
		choiceView.setNameText(addresses.get(position).getAddressMark());
		
		return choiceView;
	}

}
