/*
 * Shows a city list grouped by index letter and drives a pinned section header. The section
 * indexer maps positions to sections and back. getView shows a group title only on the first row
 * of each section, and the pinned-header methods use the same indexer to pick state 0, 1 or 2 for
 * the header and to set its title. onScroll passes the first visible position to the list so it
 * can reconfigure the header.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.CityProductParser.CityItem;
import com.rennovex.matchup.widget.MySectionIndexer;
import com.rennovex.matchup.widget.PinnedHeaderListView;

import java.util.List;

public class HometownAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	private List<CityItem> items;
	private Context context;
	private LayoutInflater inflater;
	private MySectionIndexer indexer;

	public HometownAdapter(List<CityItem> items, MySectionIndexer indexer,
			Context context) {
		super();
		this.items = items;
		this.indexer = indexer;
		this.context = context;

		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HometownHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_change_hometown_listview, null);

			holder = new HometownHolder();
			holder.groupTitleView = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.cityNameView = (TextView) convertView
					.findViewById(R.id.city_name);
			convertView.setTag(holder);
		} else {
			holder = (HometownHolder) convertView.getTag();
		}

		CityItem item = items.get(position);
		// nextSectionPosition here is the first position of this row's own section; if section B
		// starts at 5, only row 5 shows the B title.
		int section = indexer.getSectionForPosition(position);
		int nextSectionPosition = indexer.getPositionForSection(section);
		if (nextSectionPosition == position) {
			holder.groupTitleView.setVisibility(View.VISIBLE);
			holder.groupTitleView.setText(item.getIndexLetter());
		} else {
			holder.groupTitleView.setVisibility(View.GONE);
		}
		holder.cityNameView.setText(item.name);
		return convertView;
	}

	public static class HometownHolder {
		public TextView groupTitleView;
		public TextView cityNameView;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position gives state 0 without consulting the indexer.
		if (position < 0) {
			return 0;
		}
		if (pinnedPosition != -1 && pinnedPosition == position) {
			return 0;
		}

		// reset
		pinnedPosition = -1;

		int realPosition = position;
		int section = indexer.getSectionForPosition(realPosition);
		// Looks up where the following section starts. The row just before it gives 2 and earlier
		// rows give 1; with the next section at 8, row 7 gives 2 and row 6 gives 1. A -1 result is
		// excluded, which gives 1.
		int nextSectionPosition = indexer.getPositionForSection(section + 1);

		if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		int realPosition = position;

		int section = indexer.getSectionForPosition(realPosition);
		// The header text is the indexer's section title for the section that contains the given
		// position.
		String title = (String) indexer.getSections()[section];
		((TextView) headerView.findViewById(R.id.group_title)).setText(title);
	}

	private int pinnedPosition = -1;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView can host the header, so scroll events from other lists are
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

}
