/*
 * Lists group-member search results with the item_group_member_listview layout and
 * GroupMemberAdapter.MemberHolder, so a result row looks like a group member row. getView
 * highlights the current keyword in name, company and job title through HighlightUtils. Neither
 * setItems nor setKeyword notifies, so new rows or a new keyword appear only after the caller
 * refreshes the list.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

/**
 * 群成员搜索结果：头像、姓名、公司、职位，搜索关键字高亮显示。
 * The list given to setItems is kept by reference, so rows follow the caller's list.
 */
public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list, so getCount returns 0 before setItems is first called.
	 */
	private ArrayList<MatchupResponse.MemberScore> items = new ArrayList<MatchupResponse.MemberScore>();
	private String keyword;

	public SearchResultAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Replaces the rows without notifying; callers refresh the list themselves.
	 */
	public void setItems(ArrayList<MatchupResponse.MemberScore> items) {
		this.items = items;
	}

	/**
	 * Read at bind time, so rows already on screen keep the old highlighting until they are drawn
	 * again.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable once the caller's list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberAdapter.MemberHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_listview, parent, false);
			holder = new GroupMemberAdapter.MemberHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberAdapter.MemberHolder) convertView.getTag();
		}

		// The holder's views are bound from userInfo of the MemberScore at this position.
		MatchupResponse.UserInfo2 userInfo = items.get(position).userInfo;
		BitmapUtils.loadAvatar(context, userInfo.avatar, holder.avatarView);
		holder.nameText.setText(HighlightUtils.highlight(context, userInfo.realName, keyword));
		holder.companyText.setText(HighlightUtils.highlight(context, userInfo.company, keyword));
		holder.jobText.setText(HighlightUtils.highlight(context, userInfo.jobTitle, keyword));
		// The master badge from the shared layout is hidden on every result row.
		holder.masterText.setVisibility(View.GONE);
		return convertView;
	}
}
