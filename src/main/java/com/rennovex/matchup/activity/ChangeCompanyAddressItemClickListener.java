/*
 * Handles a tap on a search result. It hides the full result list, clears the keyword box and the
 * nearby adapter, and recentres the map marker on the tapped address. It then moves that address
 * to the front of searchResults and refills the adapter with it preselected.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.bean.CompanyAddressEntity;

import mobile.framework.utils.bitmap.DensityUtil;

class ChangeCompanyAddressItemClickListener implements AdapterView.OnItemClickListener {

	private final ChangeCompanyAddressActivity activity;

	ChangeCompanyAddressItemClickListener(ChangeCompanyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.fullListView.setVisibility(View.GONE);
		activity.keyWordEdit.setText("");
		activity.nearbyAdapter.clear();
		// The entry is read before any reordering, so position still points at the tapped row.
		CompanyAddressEntity companyAddress = activity.searchResults
				.get(position);

		activity.aMap.clear();
		activity.moveMarker(Double.parseDouble(companyAddress.getLatitude()),
				Double.parseDouble(companyAddress.getLongitude()));
		// 将点击的地址移到列表首位并选中
		activity.searchResults.remove(position);
		// Example: tapping position 3 of [a,b,c,d] gives [d,a,b,c], so index 0 is the chosen
		// address for both the checked row and the adapter selection.
		activity.searchResults.add(0, companyAddress);
		activity.belowListView.setItemChecked(0, true);
		activity.nearbyAdapter.setSelectable(false);
		activity.nearbyAdapter.addAll(activity.searchResults);
		activity.nearbyAdapter.setSelectedPosition(0);
		DensityUtil.hideSoftKeyboard(activity, activity.belowListView);
	}
}
