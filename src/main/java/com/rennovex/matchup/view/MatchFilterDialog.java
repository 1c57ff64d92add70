/*
 * Full-screen dialog that lets the user choose which map layers and which groups are shown. The
 * constructor inflates the layout, and bindViews then seeds the three layer boxes and one checkbox
 * per group from the saved preferences. The back button dismisses without saving. The finish
 * button calls saveFilters, which writes the choices back, notifies the listener and dismisses.
 * setFilterListener must be called before the finish button is pressed, because saveFilters calls
 * the listener without checking it.
 */
package com.rennovex.matchup.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse.GroupNoticeInfo;
import com.rennovex.matchup.constants.PreferenceKeys;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地图筛选：显示哪些群组的圈友、是否显示好友、群组成员和云名片。
 * 完成时把选择写入四个筛选偏好（未勾选的群组id以"-"连接），再通知监听器刷新。
 */
public class MatchFilterDialog extends Dialog {

	Activity activity;
	private ArrayList<GroupNoticeInfo> groups;
	private MatchFilterListener filterListener;
	private CheckBox groupCheck;
	private CheckBox friendCheck;
	private CheckBox cloudCheck;
	/**
	 * 每个群组一个勾选框，顺序与groups相同
	 */
	private ArrayList<CheckBox> groupChecks = new ArrayList<>();

	public MatchFilterDialog(Activity activity, ArrayList<GroupNoticeInfo> groups) {
		super(activity, R.style.FilterDialog);
		this.activity = activity;
		this.groups = groups;
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_match_filter, null);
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
		// Both sides are set to the full screen size in pixels, so the dialog covers the whole
		// screen.
		wl.height = DensityUtil.getScreenHeight(activity);
		wl.width = DensityUtil.getScreenWidth(activity);
		window.setAttributes(wl);
	}

	/**
	 * 绑定控件，按已保存的筛选条件设置勾选状态
	 */
	private void bindViews(View view) {
		view.findViewById(R.id.filter_back).setOnClickListener(new MatchFilterDismissListener(this));
		view.findViewById(R.id.filter_finish).setOnClickListener(new MatchFilterConfirmListener(this));

		groupCheck = (CheckBox) view.findViewById(R.id.filter_group_check);
		friendCheck = (CheckBox) view.findViewById(R.id.filter_friend_check);
		cloudCheck = (CheckBox) view.findViewById(R.id.filter_cloud_check);
		// Each box defaults to checked, so with no saved filter every layer is shown.
		groupCheck.setChecked(PreferenceUtils.getBoolean2(activity, PreferenceKeys.FILTER_GROUP_CHECK, true));
		friendCheck.setChecked(PreferenceUtils.getBoolean2(activity, PreferenceKeys.FILTER_FRIEND_CHECK, true));
		cloudCheck.setChecked(PreferenceUtils.getBoolean2(activity, PreferenceKeys.FILTER_CLOUD_CHECK, true));

		// The saved string lists only hidden groups, so any group whose id is absent from it
		// starts checked, including groups added since the last save.
		List<String> filtered = Arrays.asList(PreferenceUtils.getString2(activity, PreferenceKeys.FILTER_GROUP_ID)
				.split(PreferenceKeys.SEPARATOR));
		LinearLayout groupList = (LinearLayout) view.findViewById(R.id.filter_group_list);
		for (GroupNoticeInfo group : groups) {
			CheckBox check = new CheckBox(activity);
			check.setText(group.name);
			check.setChecked(!filtered.contains(group.id));
			groupList.addView(check);
			// groupChecks index i matches groups index i, and saveFilters relies on this to pair
			// each box with its group id.
			groupChecks.add(check);
		}
	}

	/**
	 * 保存筛选条件，通知刷新并关闭
	 */
	void saveFilters() {
		PreferenceUtils.putBoolean2(activity, PreferenceKeys.FILTER_GROUP_CHECK, groupCheck.isChecked());
		PreferenceUtils.putBoolean2(activity, PreferenceKeys.FILTER_FRIEND_CHECK, friendCheck.isChecked());
		PreferenceUtils.putBoolean2(activity, PreferenceKeys.FILTER_CLOUD_CHECK, cloudCheck.isChecked());
		String ids = "";
		for (int i = 0; i < groups.size(); i++) {
			if (!groupChecks.get(i).isChecked()) {
				// The separator is added only between ids, so hiding groups 12 and 37 stores
				// "12-37", and hiding none stores an empty string.
				if (ids.length() > 0) {
					ids += PreferenceKeys.SEPARATOR;
				}
				ids += groups.get(i).id;
			}
		}
		PreferenceUtils.putString2(activity, PreferenceKeys.FILTER_GROUP_ID, ids);
		// The preferences are written before the listener runs, so the listener can reload them
		// when it refreshes.
		filterListener.onFilterChanged();
		dismiss();
	}

	public void setFilterListener(MatchFilterListener filterListener) {
		this.filterListener = filterListener;
	}

	/**
	 * 筛选条件改变的回调
	 */
	public interface MatchFilterListener {
		void onFilterChanged();
	}
}
