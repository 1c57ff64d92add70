package com.rennovex.matchup.widget.swipelistview;

/**
 * 为每一行创建侧滑菜单：SwipeMenuListView 新建一行时调用一次，在 menu 里添加菜单项。
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
