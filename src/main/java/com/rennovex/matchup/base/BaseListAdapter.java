/*
 * Generic list adapter that keeps the caller's list by reference and hands each row's view to the
 * subclass through createItemView; the mutating helpers change that list and then notify the
 * attached view.
 */
package com.rennovex.matchup.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;
	public LayoutInflater inflater;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		// The given list itself is stored, so later outside changes to it show up here once the
		// adapter is notified.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public void addItems(Collection<? extends T> datas) {
		this.items.addAll(datas);
		notifyDataSetChanged();
	}

	/** Refills the list in place, so callers holding it read the new rows. */
	public void setData(Collection<? extends T> datas) {
		this.items.clear();
		addItems(datas);
	}

	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields 0 here, though addItems, setData and clearItems need it non-null.
		if (items != null && items.size() > 0) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a row's id shifts when rows before it are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	public abstract View createItemView(int position, View convertView,
			ViewGroup parent);
}
