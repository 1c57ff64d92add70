/*
 * Holds keys for stored preferences and login state, plus a few fixed values: app identifiers,
 * cache-name prefixes, int state codes and the index alphabet.
 */
package com.rennovex.matchup.constants;

public class PreferenceKeys {
	public static final String MATCH_FIRST = "matchFirst";
	public static final String GROUP_FIRST = "groupFirst";
	public static final String PROFILE_FIRST = "profileFirst";
	public static final int TAB_DEFAULT = 1;
	public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WX_SCOPE = "snsapi_userinfo";
	public static final String LOGIN_TAG = "matchup_login";
	public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
	public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
	/**
	 * Each of these prefixes already ends in "-", the same character as SEPARATOR.
	 */
	public static final String AVATAR_PREFIX = "avatars-";
	public static final String GROUP_PREFIX = "groups-";
	public static final String DYNAMIC_PREFIX = "dynamics-";
	public static final String WX_LOGIN_ACTION = "BCR_WX_LOGIN_ACTION";
	public static final String WX_STATE = "wxState";
	public static final String WX_SUCCESS_JSON = "wxSuccessJson";
	/**
	 * Same string as WX_SUCCESS_JSON, so both constants address one stored value.
	 */
	public static final String WX_SUCCESS_JSON_ALT = "wxSuccessJson";
	public static final String SEPARATOR = "-";
	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String PASSWORD = "password";
	public static final String USER_STATE = "userState";
	/**
	 * Also the Bundle key under which both profile fragments pass their serialized user entity.
	 */
	public static final String USER_ID = "userid";
	public static final String LOGIN_TYPE = "loginType";
	public static final int STATE_NONE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final String FILTER_GROUP_ID = "filter_Group_Id";
	public static final String FILTER_GROUP_CHECK = "filter_Group_check";
	public static final String FILTER_FRIEND_CHECK = "filter_Friend_check";
	public static final String FILTER_CLOUD_CHECK = "filter_Cloud_check";
	/**
	 * 27 characters: "#" at index 0, then A to Z at indexes 1 to 26.
	 */
	public static final String INDEX_LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String FIRST_RUN_FLAG = "isFirstRun";

}
