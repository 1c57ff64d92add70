/*
 * Full-screen dialog that lists the members of a tapped cluster. The constructor inflates the
 * layout, wires the back view to DismissClickListener and the list to a MatchListAdapter with a
 * ListItemClickListener, then makes the window screen-sized with no dimming. Callers refresh the
 * list through updateMatchList or updateItemList, which set the adapter data together with the
 * user's position and notify the adapter.
 */
package com.rennovex.matchup.gdmap;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.MatchListAdapter;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import mobile.framework.utils.bitmap.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkerListDialog extends Dialog {

	/**
	 * Package-private so ListItemClickListener can reach the activity and the adapter.
	 */
	Activity activity;
	private ListView listView;
	MatchListAdapter adapter;

	public MarkerListDialog(Activity activity) {
		super(activity, R.style.FilterDialog);
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_conflux_marker_list, null);
		setContentView(view);
		bindViews(view);
		applyWindowSize();
	}

	/**
	 * 设置窗体大小
	 */
	private void applyWindowSize() {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.height = DensityUtil.getScreenHeight(activity);
		wl.width = DensityUtil.getScreenWidth(activity);
		// A dim amount of 0 leaves the map behind the dialog undimmed.
		wl.dimAmount = 0.0f;
		window.setAttributes(wl);
	}

	/**
	 * 绑定控件和添加事件
	 */
	private void bindViews(View view) {
		View back = view.findViewById(R.id.filter_back);
		back.setOnClickListener(new DismissClickListener(this));

		listView = (ListView) view.findViewById(R.id.match_list);
		adapter = new MatchListAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	public void dismissDialog(){
		this.dismiss();
	}



	/**
	 * 刷新配对卡片列表
	 */
	public void updateMatchList(ArrayList<MemberScore> memberScores, LatLng userLatLng) {
		if (adapter != null) {
			adapter.setData(memberScores, userLatLng);
			adapter.notifyDataSetChanged();
		}
	}

	public void updateItemList(List<ClusterItem> items, LatLng userLatLng) {
		if (adapter != null) {
			ArrayList<MemberScore> list = new ArrayList<>();
			// Every item is cast to MemberScore, so only member clusters may be passed; a cloud
			// card would throw ClassCastException.
			for (ClusterItem item : items) {
				list.add((MemberScore) item);
			}
			adapter.setData(list, userLatLng);
			adapter.notifyDataSetChanged();
		}
	}

}
