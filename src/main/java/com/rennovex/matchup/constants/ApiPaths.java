/*
 * Holds the relative request paths, plus one absolute scan-service URL, that the app's web
 * requests are built from. Most entries are plain prefixes ending in a slash. A few end in a query
 * key that the caller appends a value to, and two are String.format templates that take their
 * values in a fixed order. Every member is a public static final String, so callers read them
 * directly without an instance.
 */
package com.rennovex.matchup.constants;

/**
 * Define all the paths request to web
 */
public class ApiPaths {

	public static final String MESSAGES_PATH = "v0/messages/";

	public static final String MATCHUP_MAP_PATH = "v0/home/matchupmappage/";

	/**
	 * Unlike most paths here, this one has no "v0/" prefix.
	 */
	public static final String WECHAT_LOGIN_PATH = "wechat/auth/applogin/";

	public static final String RELATION_SCORE_PATH = "v0/relation/score/user/";

	public static final String IS_FRIEND_PATH = "v0/friend/isfriend/";
	public static final String FRIEND_REQUEST_PATH = "v0/friend/request/";
	public static final String SIMPLE_INFO_PATH = "v0/info/simpleinfoquery/";
	public static final String FRIEND_LIST_PATH = "v0/friend/friendlist/";
	/**
	 * Ends in "seqid=" rather than a slash, so the caller concatenates the sequence id straight
	 * onto it.
	 */
	public static final String RETRIEVE_FRIEND_REQUEST_PATH = "v0/friend/request/retrive?seqid=";
	public static final String COMPANY_ADDR_VIEW_PATH = "v0/info/havecompanyaddrview/";
	public static final String CONTACTS_PATH = "v0/contacts/";
	public static final String UNREAD_PATH = "v0/unread/";

	/**
	 * An absolute URL, unlike the relative paths in this class; it ends in "size=", so a size
	 * value must be appended before use.
	 */
	public static final String BCR_VCF_URL = "https://bcr2.intsig.net/BCRService/BCR_VCF2?user=scanner@company.example&pass=YOUR_BCR_PASSWORD&lang=15&json=1&size=";

	/**
	 * Format template taking a string and then two ints, in that order:
	 * String.format(INVITE_LIST_PATH, "abc", 5, 20) gives
	 * "v0/sns/invitelist/retrieve/abc/?seqid=5&limit=20".
	 */
	public static final String INVITE_LIST_PATH = "v0/sns/invitelist/retrieve/%s/?seqid=%d&limit=%d";

	public static final String ADDRESSES_PATH = "v0/addresses/";
	public static final String ADDRESS_PATH = "v0/address/";
	public static final String ADDRESSES_BY_ID_LIST_PATH = "v0/addresses/getbyidlist/";
	public static final String SAYHI_LINK_PATH = "v1.1.4/sns/sayhi/getlink/";
	public static final String LOGIN_PATH = "v0/user/login/";
	public static final String REGISTER_PATH = "v0/user/register/";
	public static final String INFOS_PATH = "v0/infos/";
	public static final String LOGOUT_PATH = "v0/user/logout/";
	public static final String GROUPS_PATH = "v0/groups/";
	public static final String GROUP_PATH = "v0/group/";
	public static final String GROUP_POLLING_PATH = "v0/group/polling/";
	public static final String GROUP_RENAME_PATH = "v0/group/changename/";
	/**
	 * Same string as GROUP_PATH, but a separate constant, so editing one leaves the other
	 * unchanged; DYNAMIC_INFO_DETAIL_PATH and DYNAMIC_INFO_PATH below are paired the same way.
	 */
	public static final String GROUP_DETAIL_PATH = "v0/group/";
	public static final String WEB_GROUP_PATH = "v0/web/group/";
	public static final String QINIU_TOKEN_PATH = "v0/qiniu/token/";
	public static final String DYNAMIC_INFO_PATH = "v0/dynamicinfo/";
	public static final String GROUP_DYNAMIC_INFOS_PATH = "v0/dynamicinfos/group/";
	public static final String DYNAMIC_INFO_DETAIL_PATH = "v0/dynamicinfo/";
	public static final String ARCHIVE_PATH = "v0/info/archive/";
	public static final String MEMBER_TO_ADDRESS_PATH = "v0/address/membertoaddress/";
	public static final String MEMBER_TO_ADDRESSES_PATH = "v0/address/membertoaddresses/";
	public static final String REQUEST_VERIFICATION_CODE_PATH = "v0/user/register/requestverificationcode/";
	public static final String CHANGE_PASSWORD_PATH = "v0/user/changepassword/";
	public static final String ENDORSE_PATH = "v0/endorse/endorse/";
	public static final String BE_ENDORSED_LIST_PATH = "v0/endorse/beendorsedlist/id/";
	public static final String ENDORSE_OTHER_PATH = "v0/endorse/endorseother/";
	public static final String FEEDBACK_PATH = "v0/feedback/";
	public static final String GROUP_SEARCH_PATH = "v0/group/search/namekeyword/";
	public static final String VISITOR_LIST_PATH = "v0/sns/visitorlist/";

	/**
	 * Format template taking two ints, seqid first and limit second; passing them in the other
	 * order swaps the two query values.
	 */
	public static final String RETRIEVE_MESSAGES_PATH = "v0/messages/retrive?seqid=%d&&limit=%d";
}
