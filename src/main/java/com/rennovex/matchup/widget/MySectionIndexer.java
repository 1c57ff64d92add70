package com.rennovex.matchup.widget;

import android.widget.SectionIndexer;

/**
 * 分组索引：由各分组标题和每组的行数算出每组的起始行。
 * The rows are laid out section after section, so section i starts after the rows of sections 0
 * to i-1. An empty section starts where the next one starts.
 */
public class MySectionIndexer implements SectionIndexer {

	private final String[] sections;
	private final int[] counts;
	/** 每个分组的起始行 */
	private final int[] positions;
	private final int count;

	public MySectionIndexer(String[] sections, int[] counts) {
		this.sections = sections;
		this.counts = counts;
		positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			positions[i] = position;
			position += counts[i];
		}
		count = position;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/**
	 * @return the first row of the section, or -1 when there is no such section
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= positions.length) {
			return -1;
		}
		return positions[section];
	}

	/**
	 * @return the (non-empty) section that holds the row, or -1 when the row is outside the list
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= count) {
			return -1;
		}
		for (int i = 0; i < positions.length; i++) {
			if (position < positions[i] + counts[i]) {
				return i;
			}
		}
		return -1;
	}
}
