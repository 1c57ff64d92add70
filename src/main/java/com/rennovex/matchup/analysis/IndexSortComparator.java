package com.rennovex.matchup.analysis;

import java.util.Comparator;

/**
 * 对ArrayList<CityItem> 排序比较器
 * 
 */
final class IndexSortComparator implements Comparator<CityProductParser.CityItem> {

	/**
	 * 对 indexLetter 为# 的特殊处理，把它放到最后
	 * 
	 * @param lhs
	 * @param rhs
	 * @return
	 */
	@Override
	public int compare(CityProductParser.CityItem lhs, CityProductParser.CityItem rhs) {
		return compareCityItems(lhs, rhs);
	}

	/**
	 * 对 indexLetter 为# 的特殊处理，把它放到最后
	 * 
	 * @param lhs
	 * @param rhs
	 * @return
	 */
	public int compareCityItems(CityProductParser.CityItem lhs, CityProductParser.CityItem rhs) {
		String lt = lhs.getIndexLetter();
		String rt = rhs.getIndexLetter();

		// Same letter: order by the String.compareTo of names, which is UTF-16 code order, not
		// pinyin.
		if (lt.equals(rt)) {
			return lhs.name.compareTo(rhs.name);// 按Name排序
		} else {

			// "#" sorts after every letter, whichever side it is on.
			if ("#".equals(lt)) {
				return 1;
			}
			if ("#".equals(rt)) {
				return -1;
			}
			return lt.compareTo(rt);// 按字母排序
		}
	}

}
