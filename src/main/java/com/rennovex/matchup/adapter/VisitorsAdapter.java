/*
 * Lists profile visitors with avatar, name, job title and formatted visit date, reading from the
 * list the caller passes in. addVisitors and clearVisitors change that list in place and then
 * notify, so the view redraws from it.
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
import com.rennovex.matchup.bean.VisitorDataEntity;

import java.util.Collection;
import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.TimeUtils;

public class VisitorsAdapter extends BaseAdapter {
	private Context context;
	private List<VisitorDataEntity> visitors;

	public VisitorsAdapter(Context context, List<VisitorDataEntity> visitors) {
		this.context = context;
		this.visitors = visitors;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		if (visitors != null && visitors.size() > 0) {
			return visitors.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return this.visitors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addVisitors(Collection<? extends VisitorDataEntity> collection) {
		// Appends in place and keeps the rows already shown; the caller's list grows too.
		this.visitors.addAll(collection);
		notifyDataSetChanged();
	}

	public void clearVisitors() {
		this.visitors.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitorHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_visitors_listview, parent, false);
			holder = new VisitorHolder(convertView);
			convertView.setTag(holder);
			Logger.info("VisitorsAdapter",
					"-------convertView------------------------------");
		} else {
			holder = (VisitorHolder) convertView.getTag();
		}

		VisitorDataEntity entity = this.visitors.get(position);
		holder.nameView.setText(entity.getVisitorBasicInfo().getRealName());

		// If the date fails to format, the date text is set empty instead of stopping the bind;
		// setting it empty also clears any old date left on a recycled row.
		try {
			holder.dateView.setText(TimeUtils.formatDate(entity.getVisitDate()));
		} catch (Exception e) {
			e.printStackTrace();
			holder.dateView.setText("");
		}
		holder.professionView.setText(entity.getVisitorBasicInfo().getJobTitle());
		BitmapUtils.loadAvatar(context, entity.getVisitorBasicInfo()
				.getAvatar(), holder.avatarView);

		return convertView;
	}

	private static class VisitorHolder {
		ImageView avatarView;
		TextView nameView;
		TextView professionView;
		TextView dateView;

		public VisitorHolder(View view) {
			avatarView = (ImageView) view.findViewById(R.id.img_vavatar);
			nameView = (TextView) view.findViewById(R.id.name_text);
			professionView = (TextView) view.findViewById(R.id.profession_text);
			dateView = (TextView) view.findViewById(R.id.date_text);
		}
	}
}
