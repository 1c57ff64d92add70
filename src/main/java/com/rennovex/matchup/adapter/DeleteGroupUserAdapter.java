/*
 * Lists group members, each with a delete checkbox, filters them by name prefix and posts removal
 * requests for the checked ones. items holds what is shown and originalItems the unfiltered set
 * that the filter searches. ItemCheckListener records checked members in checkedMap by row
 * position and sets their score to 1, which getView turns back into a ticked box. deleteChecked
 * gathers the checked members into toDelete and sends one POST per member; on success, the success
 * listener removes the whole batch from both lists.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.util.EMLog;
import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

public class DeleteGroupUserAdapter extends
		BaseListAdapter<MatchupResponse.MemberScore> {
	private static final String TAG = "DeleteGroupFriendsAdapter";
	private GroupUserFilter filter;
	boolean suppressCopy;
	/**
	 * originalItems is the unfiltered set. It is refreshed on every notify except filter
	 * publishes and deletes, using the same suppressCopy scheme as the card filter.
	 */
	ArrayList<MatchupResponse.MemberScore> originalItems = new ArrayList<MatchupResponse.MemberScore>();
	/**
	 * Holds the batch from the last deleteChecked call; a success response removes whatever this
	 * list holds when it arrives.
	 */
	ArrayList<MatchupResponse.MemberScore> toDelete = new ArrayList<MatchupResponse.MemberScore>();
	/**
	 * Keyed by row position at click time, so an entry maps to the member that sat at that
	 * position when clicked.
	 */
	HashMap<Integer, MatchupResponse.MemberScore> checkedMap = new HashMap<Integer, MatchupResponse.MemberScore>();
	private String groupId;

	public DeleteGroupUserAdapter(Context context,
			ArrayList<MatchupResponse.MemberScore> items, String groupId) {
		super(context, items);
		this.groupId = groupId;
		// originalItems is its own list, so clearing items in publishResults does not empty the
		// filter's source.
		originalItems.addAll(items);
	}

	@Override
	public View createItemView(final int position, View convertView,
			ViewGroup parent) {
		final MatchupResponse.MemberScore score = items.get(position);

		GroupUserHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_delete_groupuser_listview, parent, false);
			holder = new GroupUserHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupUserHolder) convertView.getTag();
		}

		holder.companyText.setText(score.userInfo.company);
		holder.nameText.setText(score.userInfo.realName);
		holder.jobText.setText(score.userInfo.jobTitle);
		BitmapUtils.loadAvatar(context, score.userInfo.avatar,
				holder.avatarView);

		// A new listener is set on each bind, so a recycled checkbox acts on the member and
		// position it now shows.
		holder.deleteCheckBox.setOnClickListener(new ItemCheckListener(this,
				score, position));
		// score stands in for the check state: 1, set by ItemCheckListener, shows ticked, and any
		// other value shows unticked. Setting it on every bind keeps a recycled row from showing a
		// stale tick.
		if (1 == score.score) {
			holder.deleteCheckBox.setChecked(true);
		} else {
			holder.deleteCheckBox.setChecked(false);
		}
		return convertView;
	}

	public Filter getFilter() {
		if (filter == null) {
			// Built once around originalItems itself, so deletes applied to originalItems are seen
			// by later queries.
			filter = new GroupUserFilter(originalItems);
		}
		return filter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (!suppressCopy) {
			originalItems.clear();
			originalItems.addAll(items);
		}
	}

	private static class GroupUserHolder {
		ImageView avatarView;
		TextView nameText;
		TextView companyText;
		TextView jobText;
		CheckBox deleteCheckBox;

		public GroupUserHolder(View view) {
			avatarView = (ImageView) view.findViewById(R.id.img_vavatar);
			nameText = (TextView) view.findViewById(R.id.name_text);
			companyText = (TextView) view.findViewById(R.id.company_text);
			jobText = (TextView) view.findViewById(R.id.jobtitle_text);
			deleteCheckBox = (CheckBox) view.findViewById(R.id.delete_checkbox);
		}
	}

	protected class GroupUserFilter extends Filter {
		List<MatchupResponse.MemberScore> sourceItems = null;

		public GroupUserFilter(List<MatchupResponse.MemberScore> infos) {
			sourceItems = infos;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (sourceItems == null) {
				sourceItems = new ArrayList<MatchupResponse.MemberScore>();
			}

			EMLog.d(TAG, "contacts original size: " + sourceItems.size());
			EMLog.d(TAG, "contacts copy size: " + originalItems.size());

			// An empty query returns originalItems directly, and publishResults copies it back
			// into items.
			if (prefix == null || prefix.length() == 0) {
				results.values = originalItems;
				results.count = originalItems.size();
			} else {
				String prefixString = prefix.toString();

				final int count = sourceItems.size();
				final ArrayList<MatchupResponse.MemberScore> newValues = new ArrayList<MatchupResponse.MemberScore>();

				for (int i = 0; i < count; i++) {
					MatchupResponse.MemberScore score = sourceItems.get(i);
					String username = score.userInfo.realName;

					// A null real name becomes empty, so that member never matches a non-empty
					// query.
					if (username == null) {
						username = "";
					}

					// First match against the whole, non-splitted value
					if (username.startsWith(prefixString)) {
						newValues.add(score);
					} else {
						// Otherwise each space-separated word is tried, so "Li Wei" matches "Wei"
						// through its second word but not "ei". The break stops a member from
						// being added twice.
						final String[] words = username.split(" ");
						final int wordCount = words.length;

						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(score);
								break;
							}
						}
					}

				}

				results.values = newValues;
				results.count = newValues.size();
			}

			EMLog.d(TAG, "contacts filter results size: " + results.count);
			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint,
				FilterResults results) {
			EMLog.d(TAG, "publish contacts filter results size: "
					+ results.count);
			// The filter reads originalItems, so later queries search the full set, not what this
			// publish leaves.
			items.clear();

			items.addAll((List<MatchupResponse.MemberScore>) results.values);
			// suppressCopy keeps this notify from copying the filtered items over originalItems;
			// an empty result invalidates the list instead.
			if (results.count > 0) {
				suppressCopy = true;
				notifyDataSetChanged();
				suppressCopy = false;
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Collects each checked entry with a non-null key and value into toDelete, then sends one
	 * removal request per member. Nothing changes locally until a success response arrives.
	 */
	public void deleteChecked() {
		toDelete.clear();
		Iterator<Entry<Integer, MatchupResponse.MemberScore>> iterator = checkedMap
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Integer, MatchupResponse.MemberScore> nextEntry = iterator
					.next();
			Integer key = nextEntry.getKey();
			MatchupResponse.MemberScore score = nextEntry.getValue();
			if (key != null && score != null)
				toDelete.add(score);
		}

		if (toDelete.size() > 0) {

			for (int i = 0; i < toDelete.size(); i++) {
				removeMember(toDelete.get(i).userInfo.userid);
			}
		}
	}

	private void removeMember(String userId) {
		// The path is made of the server base, the group id and the member's user id, and each
		// request gets its own listeners bound to this adapter.
		String removeUrl = ServerUrls.BASE_URL + "v0/" + "group/"
				+ groupId + "/" + "remove/" + userId + "/";
		LoginAwareJsonRequest request = new LoginAwareJsonRequest(
				context, Request.Method.POST, removeUrl,
				new DeleteSuccessListener(this), new DeleteErrorListener(this));
		// Queuing returns at once; the outcome comes back through the success or error listener.
		RequestManager.getInstance(context).addRequest(
				request);
	}
}
