/*
 * Shows cloud card entities in a list and filters them by substring. The adapter keeps two lists:
 * cards, which is passed to ArrayAdapter and shown, and cardsCopy, a snapshot of the full set.
 * Filtering searches the snapshot and rewrites cards in place. notifyDataSetChanged normally
 * copies cards back into the snapshot, but the filter's publish sets suppressCopy around its own
 * notify, so a filtered list never replaces the full snapshot.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.CloudCardDataEntity;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.bitmap.Logger;

public class CloudCardAdapter extends ArrayAdapter {
	private Context context;
	private int layoutResId;
	List<CloudCardDataEntity> cards;
	List<CloudCardDataEntity> cardsCopy;
	private LayoutInflater inflater;
	private CloudCardFilter filter;
	private boolean suppressCopy;

	/**
	 * Delegates to getCard, which casts the ArrayAdapter item; that item comes from the same list
	 * that getView reads.
	 */
	public Object getItem(int position) {
		return getCard(position);
	}

	public CloudCardAdapter(Context context, int layoutResId, List cards) {
		super(context, layoutResId, cards);
		this.layoutResId = layoutResId;
		this.context = context;

		// ArrayAdapter keeps this same list, so the filter's clear and refill change both the
		// caller's list and what the adapter counts.
		this.cards = cards;

		// cardsCopy is its own list, so clearing cards during a publish does not empty the
		// filter's source.
		cardsCopy = new ArrayList<CloudCardDataEntity>();
		cardsCopy.addAll(cards);

		inflater = LayoutInflater.from(context);
	}

	public CloudCardDataEntity getCard(int position) {
		return (CloudCardDataEntity) super.getItem(position);
	}

	public int getCount() {
		return super.getCount();
	}

	public Filter getFilter() {
		if (filter == null) {
			// The filter is built once around cardsCopy itself, so later refreshes of cardsCopy
			// are seen by every query.
			filter = new CloudCardFilter(cardsCopy);
		}
		return filter;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CloudCardHolder holder;
		if (convertView == null) {
			View v = null;
			// A layoutResId of 0 falls back to the default card row layout.
			if (layoutResId == 0) {
				v = inflater.inflate(R.layout.item_cloud_card_listview, null);
			} else {
				v = inflater.inflate(layoutResId, null);
			}

			holder = new CloudCardHolder(v);
			v.setTag(holder);
			convertView = v;
		} else {
			holder = (CloudCardHolder) convertView.getTag();
		}

		// Reads from cards, the filtered list, so position lines up with the count the
		// ArrayAdapter reports from that list.
		CloudCardDataEntity card = cards.get(position);
		holder.nameText.setText(card.getName());
		holder.jobText.setText(card.getJobTitle());
		holder.photoNumberText.setText(card.getMobile());
		holder.companyText.setText(card.getCompany());

		// Rows are recycled, so the remarks view is hidden outright when remarks are empty;
		// otherwise it would keep the previous row's remarks.
		if(!TextUtils.isEmpty(card.getRemarks())) {
			holder.remarksText.setVisibility(View.VISIBLE);
			holder.remarksText.setText("备注："+card.getRemarks());
		} else {
			holder.remarksText.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// suppressCopy is true only while publishResults notifies, so any other change to cards
		// becomes the new unfiltered snapshot.
		if (!suppressCopy) {
			cardsCopy.clear();
			cardsCopy.addAll(cards);
		}
	}

	private static class CloudCardHolder {
		TextView nameText;
		TextView jobText;
		TextView photoNumberText;
		TextView companyText;
		TextView remarksText;

		public CloudCardHolder(View view) {
			nameText = (TextView) view.findViewById(R.id.cloud_name_text);
			jobText = (TextView) view.findViewById(R.id.cloud_job_text);
			photoNumberText = (TextView) view
					.findViewById(R.id.cloud_photonumber_text);
			companyText = (TextView) view.findViewById(R.id.cloud_company_text);
			remarksText = (TextView) view.findViewById(R.id.cloud_remarks_text);
		}
	}

	protected class CloudCardFilter extends Filter {

		List<CloudCardDataEntity> sourceCards = null;

		public CloudCardFilter(List<CloudCardDataEntity> cards) {
			sourceCards = cards;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (sourceCards == null) {
				sourceCards = new ArrayList<CloudCardDataEntity>();
			}

			Logger.debug("---",
					"contacts original size: " + sourceCards.size());
			Logger.debug("----", "contacts copy size: " + cardsCopy.size());

			// An empty query hands back the whole snapshot, and publishResults then copies it into
			// cards.
			if (prefix == null || prefix.length() == 0) {
				results.values = cardsCopy;
				results.count = cardsCopy.size();
			} else {
				String prefixString = prefix.toString();

				// sourceCards is the full snapshot, so each query searches all the cards.
				final int count = sourceCards.size();
				final ArrayList<CloudCardDataEntity> newValues = new ArrayList<CloudCardDataEntity>();

				for (int i = 0; i < count; i++) {
					CloudCardDataEntity card = sourceCards.get(i);
					// This is a case-sensitive substring search over the four fields joined
					// without separators, so "ab" also matches when one field ends in "a" and the
					// next starts with "b". A null field is joined as the text "null".
					if ((card.getName() + card.getJobTitle()
							+ card.getCompany()+card.getRemarks()).indexOf(prefixString) >= 0) {
						newValues.add(sourceCards.get(i));
					} 
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			Logger.debug("---",
					"contacts filter results size: " + results.count);
			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint,
				FilterResults results) {
			// cards is cleared before addAll; for an empty query results.values is cardsCopy,
			// which is a separate list and so is unaffected by the clear.
			cards.clear();
			cards.addAll((List<CloudCardDataEntity>) results.values);
			Logger.debug("---",
					"publish contacts filter results size: " + results.count);
			// When nothing matches, the list is invalidated instead; the snapshot is not at risk
			// there, since only notifyDataSetChanged refreshes it.
			if (results.count > 0) {
				suppressCopy = true;
				notifyDataSetChanged();
				suppressCopy = false;
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
