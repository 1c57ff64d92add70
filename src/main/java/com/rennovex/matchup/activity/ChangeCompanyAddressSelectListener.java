/*
 * Recentres the map marker on the tapped entry of searchResults and marks that row as selected in
 * the nearby adapter, without reordering the list.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

class ChangeCompanyAddressSelectListener implements AdapterView.OnItemClickListener {

	private final ChangeCompanyAddressActivity activity;

	ChangeCompanyAddressSelectListener(ChangeCompanyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Latitude and longitude are stored as strings and parsed here, so a non-numeric value
		// makes parseDouble throw.
		activity.moveMarker(
				Double.parseDouble(activity.searchResults.get(position)
						.getLatitude()),
				Double.parseDouble(activity.searchResults.get(position)
						.getLongitude()));
		activity.nearbyAdapter.setSelectedPosition(position);
	}
}
