/*
 * Collects the key strings used as request parameter names and as Intent or Bundle extra keys
 * across the app. Every member is a string except one int request code. Key spelling varies
 * between camelCase, snake_case and upper case. A value must match the key the other side writes
 * or reads, so the values cannot be normalised freely.
 */
package com.rennovex.matchup.constants;

public class ParamKeys {
	public static final String GROUP_ROLE = "groupRole";
	public static final String PIC_LIST = "picList";
	public static final String INFO_TYPE = "infoType";
	public static final String REPLIED_ID = "repliedId";
	public static final String STATUS = "status";
	public static final String KEY_INT1 = "int1";
	public static final String DISTANCE = "distance";
	public static final String TARGET_USER_ID = "targetUserid";

	/**
	 * 相识关系介绍
	 */
	public static final String RELATION_DESC = "relationDesc";
	/**
	 * 推荐内容介绍
	 */
	public static final String ENDORSE_DESC = "endorseDesc";
	/** 相识时间 */
	public static final String KNOW_TIME = "knowTime";
	/** 意见或建议 */
	public static final String FEEDBACK_DESC = "feedbackDesc";
	/** 联系方式 */
	public static final String FEEDBACK_CONTACT = "feedbackContact";
	public static final String NOTICE = "notice";

	public static final String ROLE_TYPE = "roleType";
	public static final String USER_ID_LIST = "useridList";
	public static final String GROUP_USER_INFO = "groupUserinfo";
	public static final String CLOUD_CARD = "cloudcard";
	/**
	 * These two use snake_case ("group_name", "group_leaderid") while GROUP_ID below is camelCase
	 * "groupId"; the spellings differ per key and are not interchangeable.
	 */
	public static final String GROUP_NAME = "group_name";
	public static final String GROUP_LEADER_ID = "group_leaderid";
	public static final String CODE = "code";
	public static final String IS_ADD_COOKIE = "isAddCookie";
	public static final String TYPE_ID = "typeid";
	public static final String ENTER_METHOD = "entermethod";

	public static final String EMAIL = "email";
	public static final String CONTACTS = "contacts";
	public static final String SAVE_COOKIE = "save_cookie";
	public static final String MATCH_ACACHE = "match_acache";

	public static final String INTENT_MATCH_RESPONSE = "INTENT_MATCHRESPONSE";

	public static final String INTENT_JOINED = "INTENT_JOINED";
	public static final String CHANGE_MOLE = "CHANGE_MOLE";
	/**
	 * The only non-string member of the class.
	 */
	public static final int REQUEST_CODE = 0x000000ee;
	public static final String INTENT_ARRAYLIST = "intent_arraylist";

	public static final String USERNAME = "username";

	/**
	 * Same value as PreferenceKeys.USER_ID, so a lookup in one map with either constant hits the
	 * same entry.
	 */
	public static final String USER_ID = "userid";

	public static final String ID = "id";

	public static final String REQ_MSG = "reqMsg";

	public static final String PASSWORD = "password";

	public static final String NEW_PASSWORD = "newPassword";

	public static final String USER_REALNAME = "userRealname";

	public static final String VERIFICATION_CODE = "verificationcode";

	public static final String ENTER_NUM = "enternum";

	public static final String NAME = "name";

	public static final String AVATAR = "avatar";

	public static final String TYPE = "type";

	public static final String NUMBER = "number";

	public static final String CITY = "city";

	public static final String ADDRESS = "address";

	public static final String DESC = "desc";

	public static final String MESSAGE = "message";

	public static final String LONGITUDE = "longitude";

	public static final String LATITUDE = "latitude";

	public static final String MOBILE = "mobile";

	public static final String REMARKS = "remarks";

	public static final String ROOM_NUMBER = "roomNumber";

	public static final String TITLE = "title";

	/**
	 * Both profile fragments read every edit result, and the scanned card entity, from returned
	 * Intents under this key; a result stored under any other key reads back as null there.
	 */
	public static final String CONTENT = "content";

	public static final String GROUP_ID = "groupId";
}
