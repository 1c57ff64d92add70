package com.rennovex.matchup.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennovex.matchup.R;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.widget.ChoiceView;

import java.util.ArrayList;
import java.util.HashMap;

import mobile.framework.utils.bitmap.DensityUtil;

/**
 * 公司地址页下方的附近地址列表。每行（代码创建）是地点名称和详细地址；选中的一行打勾，并在下面
 * 显示门牌号输入框，输入的内容按行号保存，由 getMark 取回。
 * The chosen row is marked once the list is in single-choice mode, or once the program has fixed
 * the choice (setSelectable(false), after a search result was picked). The resource id passed in
 * only reaches ArrayAdapter.
 */
public class NearbyAddressAdapter extends ArrayAdapter<CompanyAddressEntity> {
	private Context context;
	private int selectedPosition = 0;
	private boolean singleChoice = false;
	private boolean selectable = true;
	/** 门牌号，按行号 */
	HashMap<Integer, String> marks = new HashMap<Integer, String>();

	public NearbyAddressAdapter(Context context, int resource,
			ArrayList<CompanyAddressEntity> addresses) {
		super(context, resource, addresses);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyHolder holder;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			holder = new NearbyHolder();
			holder.choiceView = new ChoiceView(context);
			layout.addView(holder.choiceView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			holder.markEdit = new EditText(context);
			holder.markEdit.setSingleLine(true);
			holder.markEdit.setHint("门牌号（选填）");
			holder.markEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.markEdit.setTextColor(ContextCompat.getColor(context, R.color.grey_444444));
			holder.markEdit.setHintTextColor(ContextCompat.getColor(context, R.color.grey_b3b3b3));
			int padH = DensityUtil.dip2px(context, 15);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(padH, 0, padH, DensityUtil.dip2px(context, 8));
			layout.addView(holder.markEdit, params);
			holder.markEdit.addTextChangedListener(new NearbyMarkWatcher(this, holder));

			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (NearbyHolder) convertView.getTag();
		}

		CompanyAddressEntity address = getItem(position);
		holder.choiceView.setNameText(address.getAddressMark());
		holder.choiceView.setAddressText(address.getAddressStr());

		boolean chosen = position == selectedPosition && (singleChoice || !selectable);
		holder.choiceView.setChecked(chosen);
		// The watcher writes under holder.position, so it is moved off the row before the text of
		// the new row is set.
		holder.position = -1;
		String mark = marks.get(position);
		holder.markEdit.setText(mark == null ? "" : mark);
		holder.position = position;
		holder.markEdit.setVisibility(chosen ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void clear() {
		marks.clear();
		super.clear();
	}

	/**
	 * 单选模式：选中的一行打勾并可填门牌号。
	 */
	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
		notifyDataSetChanged();
	}

	/**
	 * false: the choice is fixed by the program (a picked search result), so the chosen row is
	 * marked even outside single-choice mode.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 该行填写的门牌号，没填时为 ""。
	 */
	public String getMark(int position) {
		String mark = marks.get(position);
		return mark == null ? "" : mark.trim();
	}

	static class NearbyHolder {
		ChoiceView choiceView;
		EditText markEdit;
		int position = -1;
	}
}
