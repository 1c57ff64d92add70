/*
 * Binds group member rows from the caller's list and filters that list by keyword. Rows always
 * read members. MemberFilter searches originalMembers, a private full copy. An owner call to
 * notifyDataSetChanged refreshes the copy from members. A filter publish sets suppressCopy so the
 * copy keeps the whole set. setMasterId takes effect on the next bind.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;

/**
 * 圈成员列表：头像、姓名、公司、职位，圈主一行带圈主标记。
 * The list given to the constructor is the one shown and is filtered in place, so the owner can
 * index it by row position. originalMembers is the unfiltered set; it is refreshed on every
 * notify except filter publishes (the suppressCopy scheme of DeleteGroupUserAdapter).
 */
public class GroupMemberAdapter extends ArrayAdapter<MatchupResponse.MemberScore> {
	private Context context;
	private ArrayList<MatchupResponse.MemberScore> members;
	/**
	 * This holds the snapshot the filter searches; it is rebuilt in notifyDataSetChanged.
	 */
	private ArrayList<MatchupResponse.MemberScore> originalMembers = new ArrayList<MatchupResponse.MemberScore>();
	/**
	 * This is true only for the duration of publishResults' notify call.
	 */
	private boolean suppressCopy;
	private MemberFilter filter;
	private String masterId;

	public GroupMemberAdapter(Context context, int resource, ArrayList<MatchupResponse.MemberScore> members) {
		super(context, resource, members);
		this.context = context;
		this.members = members;
		// The first snapshot lets a filter run before any notify call still find every member.
		originalMembers.addAll(members);
	}

	/**
	 * 圈主的用户ID，用来标记圈主那一行
	 */
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_listview, parent, false);
			holder = new MemberHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberHolder) convertView.getTag();
		}

		// ArrayAdapter stores this same list, so the position index here matches getItem and the
		// owner's row indexes.
		MatchupResponse.MemberScore member = members.get(position);
		BitmapUtils.loadAvatar(context, member.userInfo.avatar, holder.avatarView);
		holder.nameText.setText(member.userInfo.realName);
		holder.companyText.setText(member.userInfo.company);
		holder.jobText.setText(member.userInfo.jobTitle);
		// Set on every bind because rows are reused.
		if (masterId != null && masterId.equals(member.userInfo.userid)) {
			holder.masterText.setVisibility(View.VISIBLE);
		} else {
			holder.masterText.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Example: the owner adds 3 members and notifies, and originalMembers takes them. A filter
		// later publishing 1 match skips this branch, so the 3 stay searchable.
		if (!suppressCopy) {
			originalMembers.clear();
			originalMembers.addAll(members);
		}
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new MemberFilter();
		}
		return filter;
	}

	/** The row views of item_group_member_listview (also used by SearchResultAdapter). */
	static class MemberHolder {
		ImageView avatarView;
		TextView nameText;
		TextView companyText;
		TextView jobText;
		TextView masterText;

		MemberHolder(View view) {
			avatarView = (ImageView) view.findViewById(R.id.img_vavatar);
			nameText = (TextView) view.findViewById(R.id.name_text);
			companyText = (TextView) view.findViewById(R.id.company_text);
			jobText = (TextView) view.findViewById(R.id.jobtitle_text);
			masterText = (TextView) view.findViewById(R.id.member_master_text);
		}
	}

	/**
	 * 按姓名、公司、职位搜索成员；关键字为空时显示全部成员。
	 */
	private class MemberFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// The loop runs on a copy, so it does not iterate originalMembers while the UI thread
			// may clear and refill it.
			ArrayList<MatchupResponse.MemberScore> source = new ArrayList<MatchupResponse.MemberScore>(originalMembers);
			// A null or empty keyword restores the full snapshot, which is how clearing the search
			// shows everyone again.
			if (constraint == null || constraint.length() == 0) {
				results.values = source;
				results.count = source.size();
			} else {
				String keyword = constraint.toString();
				ArrayList<MatchupResponse.MemberScore> newValues = new ArrayList<MatchupResponse.MemberScore>();
				for (MatchupResponse.MemberScore member : source) {
					if (contains(member.userInfo.realName, keyword)
							|| contains(member.userInfo.company, keyword)
							|| contains(member.userInfo.jobTitle, keyword)) {
						newValues.add(member);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		private boolean contains(String text, String keyword) {
			// This is a case-sensitive substring test, and null fields never match. For example,
			// "Eng" matches "Engineer" but not "engineer".
			return text != null && text.indexOf(keyword) >= 0;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The list is cleared and refilled in place, so the owner's reference to members keeps
			// pointing at what is shown.
			members.clear();
			members.addAll((List<MatchupResponse.MemberScore>) results.values);
			// Set before the notify so the override keeps the filtered subset out of
			// originalMembers. It is reset afterwards so later owner updates are copied again.
			suppressCopy = true;
			notifyDataSetChanged();
			suppressCopy = false;
		}
	}
}
