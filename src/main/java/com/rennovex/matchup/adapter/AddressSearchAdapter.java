/*
 * Lists address search results in a ListView, one row per AddressItem, showing each item's city
 * and address; the caller supplies the whole result list through setResults.
 */
package com.rennovex.matchup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.rennovex.matchup.R;

import java.util.ArrayList;

public class AddressSearchAdapter extends BaseAdapter{

	/**
	 * One search hit; only city and address reach the row, and the other fields travel with the
	 * item for callers reading getItem.
	 */
	public static class AddressItem{
		public String district;
		public String address;
		public String city;
		public String name;
		public LatLonPoint point;
	}

	private ArrayList<AddressItem> results = new ArrayList<>();
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must notify
	 * for the ListView to redraw.
	 */
	public void setResults(ArrayList<AddressItem> results) {
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built only when a fresh row is inflated; recycled rows reuse the one stored
		// in their tag.
		if (convertView == null){
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_add_layout, parent, false);
			holder.districtText = (TextView)convertView.findViewById(R.id.item_address_district);
			holder.addressText = (TextView)convertView.findViewById(R.id.item_address_format);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The view named for the district shows the city field.
		holder.districtText.setText(results.get(position).city);
		holder.addressText.setText(results.get(position).address);
		return convertView;
	}

	class ViewHolder{
		public TextView districtText;
		public TextView addressText;
	}
}
