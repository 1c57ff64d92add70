/*
 * Helpers for search input: test a string for blank content and read an edit box's text without
 * surrounding whitespace.
 */
package com.rennovex.matchup.gdmap;

import android.widget.EditText;

/**
 * 搜索输入的检查：空白判断和取输入框文字
 */
public class InputCheckUtil {

	/**
	 * null、空串或只有空白字符时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 输入框的文字，去掉首尾空白；没有输入时为""
	 */
	public static String getText(EditText editText) {
		return editText.getText().toString().trim();
	}
}
