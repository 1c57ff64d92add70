/*
 * Lists group search results from a JoinStatusResponse: each row shows a match's avatar, name and
 * description, plus a joined badge when joinMap holds a non-empty state for that match's id.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.JoinStatusResponse;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

public class GroupSearchAdapter extends BaseAdapter{

	private Context context;

	/**
	 * setResult replaces the response without notifying, so the caller must call
	 * notifyDataSetChanged for the rows to change.
	 */
	private JoinStatusResponse result = new JoinStatusResponse();
	public void setResult(JoinStatusResponse result) {
		this.result = result;
	}

	public GroupSearchAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return result.matches.size();
	}

	@Override
	public Object getItem(int position) {
		return result.matches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is created only when a row is newly inflated; recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null){

			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_group_layout, parent, false);
			holder.icon = (ImageView)convertView.findViewById(R.id.item_group_icon);
			holder.joinedBadge = (ImageView)convertView.findViewById(R.id.item_group_joined);
			holder.name = (TextView)convertView.findViewById(R.id.item_group_name);
			holder.content = (TextView)convertView.findViewById(R.id.item_group_content);
			holder.memberCount = (TextView)convertView.findViewById(R.id.item_group_member);
			convertView.setTag(holder);

		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		String groupAvatarName =result.matches.get(position).avatar;
		BitmapUtils.loadSquareImage(context, groupAvatarName, holder.icon, 20);
		holder.name.setText(result.matches.get(position).name);
		holder.content.setText(result.matches.get(position).desc);
		// The member count view is cleared on every bind, so a recycled row never shows an old
		// value.
		holder.memberCount.setText("");

		// The state is looked up by the match's id; a missing or empty string hides the badge, and
		// anything else shows it. Both branches set visibility so that a recycled row doesn't keep
		// the previous row's badge.
		String matchState = result.joinMap.get(result.matches.get(position).id);
		if (HighlightUtils.isEmpty(matchState) || matchState == null)
			holder.joinedBadge.setVisibility(View.GONE);
		else
			holder.joinedBadge.setVisibility(View.VISIBLE);

		return convertView;
	}

	class ViewHolder{
		public ImageView icon;
		public TextView name;
		public TextView content;
		public TextView memberCount;
		public ImageView joinedBadge;
	}
}
