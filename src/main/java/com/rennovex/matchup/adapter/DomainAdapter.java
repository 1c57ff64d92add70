/*
 * Lists domain names with one highlighted row. The row at selectedIndex gets a light grey
 * background and a visible label view; the other rows are white with the label hidden.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseListAdapter;

import java.util.List;

public class DomainAdapter extends BaseListAdapter<String> {
	/**
	 * Starts at 0, so the first row is highlighted before any call to setSelectedIndex.
	 */
	private int selectedIndex = 0;

	public DomainAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		DomainHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_change_domain_father_listview, parent, false);
			holder = new DomainHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DomainHolder) convertView.getTag();
		}

		holder.domainText.setText(items.get(position));

		// Both branches set the background and the label, because a recycled row may carry the
		// other state.
		if(selectedIndex == position) {
			holder.domainText.setBackgroundColor(Color.parseColor("#f6f6f6"));
			holder.labelView.setVisibility(View.VISIBLE);
		} else {
			holder.domainText.setBackgroundColor(Color.WHITE);
			holder.labelView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void setSelectedIndex(int index) {

		// Only a change of index triggers a redraw; an index outside the list simply leaves no row
		// highlighted.
		if(index != selectedIndex) {
			selectedIndex = index;
			notifyDataSetChanged();
		}

	}

	private static class DomainHolder {
		View labelView;
		TextView domainText;

		public DomainHolder(View view) {
			this.labelView = view.findViewById(R.id.item_label_view);
			this.domainText = (TextView) view.findViewById(R.id.domain_text);
		}
	}
}
