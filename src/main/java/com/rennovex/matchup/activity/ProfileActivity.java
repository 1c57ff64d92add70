/*
 * Shows one user's profile, chosen by the "userid" extra, next to the signed-in user's own profile
 * data, so the two can be compared category by category. onCreate reads the extras and builds the
 * views, then starts async GET requests: a relation score, one or two profile archives, and the
 * friend status. Two maps keyed 0–9 hold the viewed profile and the own profile, filled by
 * fillSelfInfo and fillDomainData. A ten-cell grid selects a key, and showUserInfoItem and
 * showMyInfoItem then render that key's values side by side. A delayed handler message selects key
 * 0 once the first loads have had time to arrive.
 */
package com.rennovex.matchup.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.easemob.easeui.domain.EaseUser;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.ChatActivity;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.adapter.ProfileInfoGridAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.IsFriendDataEntity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.bean.UserInfoEntity;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.widget.CheckOverSizeTextView;
import com.rennovex.matchup.widget.ObservableScrollView;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.android.volley.Request;

/**
 * 画像键值集合为：
 * 0 	  所属领域
 * 1 	  业务关键词
 * 2 	  需求
 * 3 	  人脉资源
 * 4 	  关注领域
 * 5 	  行业协会/团体
 * 6      学校
 * 7 	  兴趣爱好
 * 8 	  家乡
 * 9 	  公司地址
 */
public class ProfileActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, ObservableScrollView.OnScrollListener {

    /**
     * Friend status of the viewed user; null until it is loaded, and the add-friend click does
     * nothing while it is null.
     */
    IsFriendDataEntity friendData;
    /**
     * Viewed user's profile response; null until it is loaded, which keeps the send-message click
     * inactive.
     */
    UserInfoEntity userInfo;

    ///////////////////////////////////////////////////
    //						标题栏
    ///////////////////////////////////////////////////
    private RelativeLayout titleBarLayout;
    /**
     * Anchor view whose screen position, taken on first window focus, sets how far a grid click
     * scrolls the page.
     */
    private RelativeLayout tianxieLayout;

    private ObservableScrollView scrollView;
    /**
     * Scroll position that puts tianxieLayout just below the title bar, measured once in
     * onWindowFocusChanged.
     */
    private int scrollOffset;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque. It equals the
     * bottom of personalInfoLayout and stays 0 until the first focus gain.
     */
    private int scrollThreshold;

    private LinearLayout myCompleteTipLayout;
    private LinearLayout userCompleteTipLayout;

    private RelativeLayout personalInfoLayout;
    private ImageView avatarView;
    private TextView nameView;
    private TextView positionView;
    private TextView industryView;
    private TextView companyView;
    TextView qianliNumberView;
    private TextView relationText;

    private CheckOverSizeTextView briefText;
    TextView briefButton;

    GridView gridView;
    private ProfileInfoGridAdapter gridAdapter;

    private ImageView myAvatarView;
    private ImageView userAvatarView;

    private TextView relationOptionsText;

    private FlowLinearLayout myProfileFlow;
    private FlowLinearLayout userProfileFlow;

    private TextView myAddressView;
    private TextView userAddressView;

    private TextView distanceView;

    private LinearLayout bottomLayout;
    TextView addFriendButton;

    /**
     * The signed-in user's own values per category key (0–9), filled by fillDomainData.
     */
    private Map<Integer, ArrayList<String>> myInfoMap = new HashMap<Integer, ArrayList<String>>();
    /**
     * The displayed profile's values per category key, filled by fillSelfInfo. A key is present
     * only when that category has content, and the show methods use containsKey to choose between
     * a value list and the completion tip.
     */
    private Map<Integer, ArrayList<String>> userInfoMap = new HashMap<Integer, ArrayList<String>>();

    /**
     * Delivers message 1, which selects grid item 0 after the initial loads.
     */
    WeakHandler handler = new WeakHandler(this);

    /**
     * Set from the "type" extra; it only picks the colour and background of relationText.
     */
    boolean typeFlag = false;
    String groupId;
    String userId;
    /**
     * Company coordinates of the displayed profile, kept as strings and parsed only in
     * showDistance.
     */
    private String latitude;
    private String longitude;
    /**
     * Own position: the application's location fix or, failing that, the own stored company
     * coordinates. Both stay null when neither exists.
     */
    private Double currentLatitude;
    private Double currentLongitude;

    private boolean firstLaunch = true;

    /**
     * Last grid position clicked, used by onResume to redraw the own side after a refresh.
     */
    int selectedIndex = 0;

    /**
     * True when the viewed id equals the signed-in user's id. It hides the bottom bar, shows the
     * edit button and skips the other-user requests.
     */
    boolean isSelf = false;

    /**
     * Section titles indexed by category key, so grid position, map key and title index are the
     * same number. Any lookup outside 0–9 throws.
     */
    private Integer[] titleStringIds = {
            R.string.profile_hangye_xiangshi,
            R.string.profile_yewu_xiangguan,
            R.string.profile_demand_xiangguan,
            R.string.profile_advantage_resource,
            R.string.profile_focus_lingyu,
            R.string.profile_tuanti_orginazation,
            R.string.profile_school,
            R.string.profile_hobby,
            R.string.profile_hometown,
            R.string.profile_distance
    };

    /**
     * Grid icons per category key. They start as the "press" variants, and fillSelfInfo swaps in
     * the plain variant for each key the displayed profile has filled.
     */
    private int[] iconIds = {
            R.drawable.icon_profession_gridview_press,
            R.drawable.icon_business_gridview_press,
            R.drawable.icon_demand_gridview_press,
            R.drawable.icon_advantage_gridview_press,
            R.drawable.icon_focus_gridview_press,
            R.drawable.icon_organize_gridview_press,
            R.drawable.icon_school_gridview_press,
            R.drawable.icon_hobby_gridview_press,
            R.drawable.icon_hometown_gridview_press,
            R.drawable.icon_distance_gridview_press
    };

    int baseSize = 30;
    int thirdSize = baseSize / 3;

    /**
     * Fades the title bar in while scrolling. With scrollThreshold 300 and scrollY 150, scale is
     * 0.5 and alpha is (int)127.5 = 127. Beyond the threshold the colour is left as last set.
     */
    @Override
    public void onScroll(int scrollY) {

        if (scrollY <= scrollThreshold) {
            final float scale = (float) scrollY / (float) scrollThreshold;
            final float alpha_temp = (scale * 255);
            int iAlpha = (int) alpha_temp;
            titleBarLayout.setBackgroundColor(Color.argb(iAlpha, 51, 203, 153));
            // Near the top (6 px or less) the bar is forced fully transparent, which overrides the
            // small alpha just set.
            if (scrollY <= 6) {
                titleBarLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout positions are only reliable once the window has focus, so both values are
        // measured on the first gain only.
        if (hasFocus && firstLaunch) {
            scrollThreshold = personalInfoLayout.getBottom();

            int[] locationC = getViewLocation(tianxieLayout);
            int[] locationD = getViewLocation(titleBarLayout);
            int height = titleBarLayout.getHeight();

            int titleBarBottom = locationD[1] + height;

            // The gap between the anchor's top and the title bar's bottom on screen. For example,
            // an anchor at y=900 with a bar at y=0 of height 120 gives 780.
            scrollOffset = locationC[1] - titleBarBottom;
            firstLaunch = false;
        }
    }

    /**
     * Opens a profile with the default relation styling, since "type" defaults to false.
     */
    public static void start(Context context, String userid) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * Opens a profile with a group id and the type flag, which sets the relationText styling.
     */
    public static void start(Context context, String userid,String groupId, boolean type) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("groupId", groupId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tintManager.setStatusBarTintEnabled(false);
        }

        // The extras must be read before initViews, because it uses isSelf and typeFlag to decide
        // visibility and styling.
        typeFlag = getIntent().getBooleanExtra("type", false);
        groupId = getIntent().getStringExtra("groupId");
        userId = getIntent().getStringExtra("userid");
        // If the "userid" extra is missing, equals(null) is false, so the screen is treated as
        // another user's profile.
        isSelf = UserInfo.getUserId(this).equals(userId);
        initViews();

        loadData();
    }

    /**
     * Sends the requests without waiting for one another, so responses can arrive in any order.
     * For one's own profile, only the own archive is loaded.
     */
    private void loadData() {
        loadRelationScore();

        // For the own profile, only loadSelfArchive runs, and its data serves as both the viewed
        // and the own side.
        if (isSelf) {
            loadSelfArchive();
        } else {
            loadUserArchive();
            loadSelfArchive();

            loadFriendStatus();
        }

        // 延迟选中第一项
        handler.sendEmptyMessageDelayed(1, 1200);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        tianxieLayout = (RelativeLayout) findViewById(R.id.tianxie_relativelayout);
        titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar_top_layout);
        // Status bar height; on KitKat and later it becomes the title bar's top padding, so the
        // bar's content sits below the status bar.
        int screenSize = DeviceUtils.getStatusBarHeight(mActitity);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            titleBarLayout.setPadding(0, screenSize, 0, 0);
        }
        findViewById(R.id.titlebar_back).setOnClickListener(new ProfileBackClickListener(this));
        editButton = (TextView) findViewById(R.id.titlebar_edit);
        // The edit button is only made visible for the own profile. Its listener is attached in
        // every case but cannot be reached while the button is hidden.
        if (isSelf) {
            editButton.setVisibility(View.VISIBLE);
        }
        editButton.setOnClickListener(new ProfileEditInfoClickListener(this));

        scrollView = (ObservableScrollView) findViewById(R.id.profile_scrollview);
        scrollView.setOnScrollListener(this);

        myCompleteTipLayout = (LinearLayout) findViewById(R.id.my_wanshan_tixing_linearlayout);
        findViewById(R.id.my_wanshan_tixing_text2).setOnClickListener(new ProfileEditDomainClickListener(this));

        userCompleteTipLayout = (LinearLayout) findViewById(R.id.user_wanshan_tixing_linearlayout);
        findViewById(R.id.user_wanshan_tixing_text2).setOnClickListener(new ProfileReminderClickListener(this));

        personalInfoLayout = (RelativeLayout) findViewById(R.id.top_personal_info_relativelayout);

        avatarView = (ImageView) findViewById(R.id.usertop_profile_avatar);
        nameView = (TextView) findViewById(R.id.profile_name);
        positionView = (TextView) findViewById(R.id.profile_position);
        industryView = (TextView) findViewById(R.id.profile_industry);
        companyView = (TextView) findViewById(R.id.profile_company_name);
        relationText = (TextView) findViewById(R.id.profile_relation_text);

        if (typeFlag) {
            relationText.setTextColor(Color.WHITE);
            relationText.setBackgroundResource(R.drawable.profile_info_relations_textview_shape);
        } else {
            relationText.setTextColor(getResources().getColor(R.color.grey_808080));
            relationText.setBackgroundResource(R.drawable.profile_info_relations_textview_grey_shape);
        }
        relationText.setOnClickListener(new ProfileRelationshipClickListener(this));

        briefText = (CheckOverSizeTextView) findViewById(R.id.personal_prief_text);
        briefButton = (TextView) findViewById(R.id.personal_prief_btn);

        // Reacts when the brief text's line overflow state changes.
        briefText.setOnOverLineChangedListener(new ProfileOverSizeChangeListener(this));

        briefButton.setOnClickListener(this);

        qianliNumberView = (TextView) findViewById(R.id.profile_qianli_number);

        gridView = (GridView) findViewById(R.id.profile_gridview);
        // The adapter is given the same iconIds array that fillSelfInfo later changes before
        // calling notifyDataSetChanged.
        gridAdapter = new ProfileInfoGridAdapter(getApplicationContext(), iconIds);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        myAvatarView = (ImageView) findViewById(R.id.my_profile_avatar);
        userAvatarView = (ImageView) findViewById(R.id.userbottom_profile_avatar);

        relationOptionsText = (TextView) findViewById(R.id.profile_relation_options_text);

        distanceView = (TextView) findViewById(R.id.profile_distance_text);

        myAddressView = (TextView) findViewById(R.id.my_profile_company_address);
        userAddressView = (TextView) findViewById(R.id.user_profile_company_address);

        myProfileFlow = (FlowLinearLayout) findViewById(R.id.my_profile_linearlayout);
        userProfileFlow = (FlowLinearLayout) findViewById(R.id.user_profile_linearlayout);

        bottomLayout = (LinearLayout) findViewById(R.id.profile_bottom_linearlayout);
        // Own profile: the add-friend and send-message bar is hidden.
        if (isSelf) {
            bottomLayout.setVisibility(View.GONE);
        }
        addFriendButton = (TextView) findViewById(R.id.bottom_add_friends);
        addFriendButton.setOnClickListener(this);

        findViewById(R.id.bottom_send_msg).setOnClickListener(this);
    }

    /**
     * Handles the brief expand toggle, adding a friend and opening a chat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_prief_btn:
                // When the text is over size it is expanded in full and the arrow flips. Otherwise
                // it is folded back to 2 lines.
                if (briefText.isOverSize()) {
                    briefText.displayAll();
                    briefButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.personal_brief_down_arrow), null);
                } else {
                    briefText.hide(2);
                    briefButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.personal_brief_up_arrow), null);
                }
                break;
            case R.id.bottom_add_friends:
                // Does nothing until the friend status has loaded, and also when the two users are
                // already friends.
                if (friendData != null && !friendData.isFriend()) {
                    ApplyFriendActivity.start(this,userId);
                }
                break;
            case R.id.bottom_send_msg:
                // Opens the chat, then saves the viewed user's id, avatar and real name as a chat
                // contact so the chat can show them.
                if (userInfo != null) {
                    ChatActivity.start(this, userId);
                    EaseUser user = new EaseUser(userId);
                    user.setAvatar(userInfo.getData().getAvatar());
                    user.setNick(userInfo.getData().getRealname());
                    EaseChatManager.getInstance().saveContact(user);
                }
        }
    }

    private void loadRelationScore() {
        // Path: BASE_URL + "v0/relation/score/user/{own id}/user/{viewed id}/".
        String url = ServerUrls.BASE_URL + "v0/relation/score/user/" + UserInfo.getUserId(this) + "/user/" + userId + "/";
        RequestManager.getInstance(this)
                .addRequest(
                        new LoginAwareJsonRequest(this, Request.Method.GET, url, new ProfileMatchScoreResponseListener(this), new ProfileMatchScoreErrorListener(this)));
    }

    /**
     * Archive of the viewed user, handled by ProfileUserInfoRefreshListener.
     */
    private void loadUserArchive() {
        String url = ServerUrls.BASE_URL + "v0/info/archive/" + userId + "/";
        RequestManager.getInstance(this)
                .addRequest(
                        new LoginAwareJsonRequest(this, Request.Method.GET, url, new ProfileUserInfoRefreshListener(this), new ProfileUserInfoErrorListener(this)));
    }

    /**
     * Archive of the signed-in user, handled by ProfileUserInfoResponseListener. It runs for own
     * and other profiles alike.
     */
    private void loadSelfArchive() {
        String url = ServerUrls.BASE_URL + "v0/info/archive/" + UserInfo.getUserId(this) + "/";
        RequestManager.getInstance(this)
                .addRequest(
                        new LoginAwareJsonRequest(this, Request.Method.GET, url, new ProfileUserInfoResponseListener(this), new ProfileFriendErrorListener(this)));
    }

    /**
     * Rebuilds the displayed data from the profile stored in preferences. The viewed side is
     * refilled only for one's own profile.
     */
    private void refreshInfo() {
        UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
        fillDomainData(userInfo);
        if (isSelf) {
            fillSelfInfo(userInfo);
        }
    }

    /**
     * Fills the own side: position, own avatar and myInfoMap. A list category counts as filled
     * when it has at least one entry and its first entry is not empty. Keys are only added or
     * replaced here, never removed, so a category cleared since the last fill keeps its earlier
     * entry.
     */
    void fillDomainData(UserInfoDataEntity userInfo) {

        AMapLocation aMapLocation = ((MyApplication) getApplication()).getLocation();
        if (aMapLocation != null) {
            currentLatitude = aMapLocation.getLatitude();
            currentLongitude = aMapLocation.getLongitude();
        } else if (!TextUtils.isEmpty(userInfo.getCompanyAddress().getLatitude())) {
            // Fallback when the application has no location fix: use the stored own company
            // coordinates, when there are any.
            currentLatitude = Double.valueOf(userInfo.getCompanyAddress().getLatitude());
            // Double.valueOf throws NumberFormatException for a stored value that is not numeric.
            currentLongitude = Double.valueOf(userInfo.getCompanyAddress().getLongitude());
        }


        BitmapUtils.loadAvatar(mActitity, userInfo.getAvatar(), myAvatarView);

        if (!HighlightUtils.isEmpty(userInfo.getDomain())) {
            ArrayList<String> domainList = new ArrayList<String>();
            domainList.add(userInfo.getDomain());
            myInfoMap.put(0, domainList);
        }
        if (userInfo.getDomainKeywords().size() > 0 && !HighlightUtils.isEmpty(userInfo.getDomainKeywords().get(0))) {
            myInfoMap.put(1, userInfo.getDomainKeywords());
        }
        if (userInfo.getDemands().size() > 0 && !HighlightUtils.isEmpty(userInfo.getDemands().get(0))) {
            myInfoMap.put(2, userInfo.getDemands());
        }
        if (userInfo.getPeopleResources().size() > 0 && !HighlightUtils.isEmpty(userInfo.getPeopleResources().get(0))) {
            myInfoMap.put(3, userInfo.getPeopleResources());
        }
        if (userInfo.getFocusDomain().size() > 0 && !HighlightUtils.isEmpty(userInfo.getFocusDomain().get(0))) {
            myInfoMap.put(4, userInfo.getFocusDomain());
        }
        if (userInfo.getAssociations().size() > 0 && !HighlightUtils.isEmpty(userInfo.getAssociations().get(0))) {
            myInfoMap.put(5, userInfo.getAssociations());
        }
        if (userInfo.getSchool().size() > 0 && !HighlightUtils.isEmpty(userInfo.getSchool().get(0))) {
            myInfoMap.put(6, userInfo.getSchool());
        }
        if (userInfo.getHobbyList().size() > 0 && !HighlightUtils.isEmpty(userInfo.getHobbyList().get(0))) {
            myInfoMap.put(7, userInfo.getHobbyList());
        }
        // Hometown requires a city. With a province it is stored as province, two spaces, city,
        // e.g. "Zhejiang  Hangzhou"; otherwise the city alone.
        if (!TextUtils.isEmpty(userInfo.getHomeCity())) {
            ArrayList<String> homeCityList = new ArrayList<String>();
            if (!TextUtils.isEmpty(userInfo.getHomeProvince())) {
                homeCityList.add(userInfo.getHomeProvince() + "  " + userInfo.getHomeCity());
            } else {
                homeCityList.add(userInfo.getHomeCity());
            }
            myInfoMap.put(8, homeCityList);
        }
        // The company address is stored as a one-element list, so the key-9 views can read it with
        // get(0).
        if (!HighlightUtils.isEmpty(userInfo.getCompanyAddress().getAddressStr())) {
            ArrayList<String> addressList = new ArrayList<String>();
            addressList.add(userInfo.getCompanyAddress().getAddressStr());
            myInfoMap.put(9, addressList);
        }
    }

    /**
     * Fills the header, the brief and userInfoMap from one profile, with the same keys and filled
     * tests as fillDomainData. It also records the company coordinates that showDistance uses as
     * the end point.
     */
    void fillSelfInfo(UserInfoDataEntity userInfo) {
        latitude = userInfo.getCompanyAddress().getLatitude();
        longitude = userInfo.getCompanyAddress().getLongitude();

        BitmapUtils.loadAvatar(mActitity, userInfo.getAvatar(), avatarView);
        nameView.setText(userInfo.getRealname());
        positionView.setText(userInfo.getJobTitle());
        industryView.setText(userInfo.getSecDomain());
        companyView.setText(userInfo.getCompany());
        // An empty self description leaves the brief text as it was.
        if (!TextUtils.isEmpty(userInfo.getSelfDesc())) {
            briefText.setText("简介：" + userInfo.getSelfDesc());
        }

        BitmapUtils.loadAvatar(mActitity, userInfo.getAvatar(), userAvatarView);

        if (!HighlightUtils.isEmpty(userInfo.getDomain())) {
            // Swaps the grid icon for a filled category. The adapter is refreshed once, at the
            // end.
            iconIds[0] = R.drawable.icon_profession_gridview;
            ArrayList<String> domainList = new ArrayList<String>();
            domainList.add(userInfo.getDomain());
            userInfoMap.put(0, domainList);
        }
        if (userInfo.getDomainKeywords().size() > 0 && !HighlightUtils.isEmpty(userInfo.getDomainKeywords().get(0))) {
            iconIds[1] = R.drawable.icon_business_gridview;
            userInfoMap.put(1, userInfo.getDomainKeywords());
        }
        if (userInfo.getDemands().size() > 0 && !HighlightUtils.isEmpty(userInfo.getDemands().get(0))) {
            iconIds[2] = R.drawable.icon_demand_gridview;
            userInfoMap.put(2, userInfo.getDemands());
        }
        if (userInfo.getPeopleResources().size() > 0 && !HighlightUtils.isEmpty(userInfo.getPeopleResources().get(0))) {
            iconIds[3] = R.drawable.icon_advantage_gridview;
            userInfoMap.put(3, userInfo.getPeopleResources());
        }
        if (userInfo.getFocusDomain().size() > 0 && !HighlightUtils.isEmpty(userInfo.getFocusDomain().get(0))) {
            iconIds[4] = R.drawable.icon_focus_gridview;
            userInfoMap.put(4, userInfo.getFocusDomain());
        }
        if (userInfo.getAssociations().size() > 0 && !HighlightUtils.isEmpty(userInfo.getAssociations().get(0))) {
            iconIds[5] = R.drawable.icon_organize_gridview;
            userInfoMap.put(5, userInfo.getAssociations());
        }
        if (userInfo.getSchool().size() > 0 && !HighlightUtils.isEmpty(userInfo.getSchool().get(0))) {
            iconIds[6] = R.drawable.icon_school_gridview;
            userInfoMap.put(6, userInfo.getSchool());
        }
        if (userInfo.getHobbyList().size() > 0 && !HighlightUtils.isEmpty(userInfo.getHobbyList().get(0))) {
            iconIds[7] = R.drawable.icon_hobby_gridview;
            userInfoMap.put(7, userInfo.getHobbyList());
        }
        if (!TextUtils.isEmpty(userInfo.getHomeCity())) {
            iconIds[8] = R.drawable.icon_hometown_gridview;
            ArrayList<String> homeCityList = new ArrayList<String>();
            if (!TextUtils.isEmpty(userInfo.getHomeProvince())) {
                homeCityList.add(userInfo.getHomeProvince() + "  " + userInfo.getHomeCity());
            } else {
                homeCityList.add(userInfo.getHomeCity());
            }
            userInfoMap.put(8, homeCityList);
        }
        if (!HighlightUtils.isEmpty(userInfo.getCompanyAddress().getAddressStr())) {
            iconIds[9] = R.drawable.icon_distance_gridview;
            ArrayList<String> addressList = new ArrayList<String>();
            addressList.add(userInfo.getCompanyAddress().getAddressStr());
            userInfoMap.put(9, addressList);
        }
        // Redraws the grid with the updated icons.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Asks whether the viewed user is already a friend; handled by ProfileFriendResponseListener.
     */
    private void loadFriendStatus() {
        String url = ServerUrls.BASE_URL + "v0/friend/isfriend/" + userId + "/";
        RequestManager.getInstance(this)
                .addRequest(
                        new LoginAwareJsonRequest(this, Request.Method.GET, url, new ProfileFriendResponseListener(this), new ProfileRelatedErrorListener(this)));
    }

    /**
     * Shows the clicked category on both sides. The position is used directly as the map key and
     * title index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;

        // Scrolls the anchor to just below the title bar, so the bar is made fully opaque in the
        // next step.
        scrollView.scrollTo(0, scrollOffset);
        titleBarLayout.setBackgroundColor(Color.parseColor("#33cb99"));

        gridAdapter.setSelectedPosition(position);
        setTitleText(position);

        showUserInfoItem(position);
        showMyInfoItem(position);
    }

    /**
     * Distance runs from the own position (currentLatitude/currentLongitude) to the displayed
     * profile's company coordinates. AMap's straight-line distance is formatted by HighlightUtils
     * and placed into the HTML string resource.
     */
    private void showDistance() {
        // Runs only when the own company address (key 9) exists and both positions have
        // coordinates. Otherwise distanceView keeps whatever visibility it had.
        if (myInfoMap.containsKey(9) && currentLatitude != null && currentLongitude != null
                && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // Double.valueOf throws NumberFormatException if the stored coordinate is not numeric.
            double endLatitude = Double.valueOf(latitude);
            double endLongitude = Double.valueOf(longitude);

            float distance = AMapUtils.calculateLineDistance(new LatLng(currentLatitude, currentLongitude), new LatLng(endLatitude, endLongitude));
            String distanceStr = HighlightUtils.formatDistance(distance);

            distanceView.setVisibility(View.VISIBLE);
            distanceView
                    .setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.profile_distance_html, distanceStr)));

        }
    }

    /**
     * Renders the viewed side for one key: the address text for key 9, a flow of value chips for
     * the other keys, or the completion tip when the key is missing.
     */
    private void showUserInfoItem(int position) {

        if (9 == position) {
            if (userInfoMap.containsKey(position)) {
                userAddressView.setVisibility(View.VISIBLE);
                userCompleteTipLayout.setVisibility(View.GONE);
                userProfileFlow.setVisibility(View.GONE);

                // The address goes through Html.fromHtml, so markup in it is rendered and not
                // shown as raw text.
                userAddressView.setText(Html.fromHtml(userInfoMap.get(position).get(0)));

                // The distance line only appears together with the key-9 address. The branches
                // below hide it for the other keys.
                showDistance();
            } else {
                userAddressView.setVisibility(View.GONE);
                userCompleteTipLayout.setVisibility(View.VISIBLE);
                userProfileFlow.setVisibility(View.GONE);
            }
        } else {
            if (userInfoMap.containsKey(position)) {
                ArrayList<String> infoList = userInfoMap.get(position);

                LayoutInflater mInflater = LayoutInflater.from(this);
                View itemView;
                // Old chips are cleared first, so switching keys replaces the chips instead of
                // adding to them.
                userProfileFlow.removeAllViews();
                for (int i = 0; i < infoList.size(); i++) {
                    itemView = mInflater.inflate(R.layout.item_profile_info_textview, null);
                    ((TextView) itemView.findViewById(R.id.item_profile_info_textview)).setText(infoList.get(i));
                    userProfileFlow.addView(itemView);
                }

                userCompleteTipLayout.setVisibility(View.GONE);
                userProfileFlow.setVisibility(View.VISIBLE);
                userAddressView.setVisibility(View.GONE);
                distanceView.setVisibility(View.GONE);
            } else {
                userProfileFlow.setVisibility(View.GONE);
                userAddressView.setVisibility(View.GONE);
                userCompleteTipLayout.setVisibility(View.VISIBLE);
                distanceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same layout rules as showUserInfoItem for the own side, with no distance line.
     */
    private void showMyInfoItem(int position) {
        if (9 == position) {
            if (myInfoMap.containsKey(position)) {
                myAddressView.setVisibility(View.VISIBLE);
                myCompleteTipLayout.setVisibility(View.GONE);
                myProfileFlow.setVisibility(View.GONE);
                myAddressView.setText(Html.fromHtml(myInfoMap.get(position).get(0)));
            } else {
                myAddressView.setVisibility(View.GONE);
                myCompleteTipLayout.setVisibility(View.VISIBLE);
                myProfileFlow.setVisibility(View.GONE);
            }
        } else {
            if (myInfoMap.containsKey(position)) {
                ArrayList<String> infoList = myInfoMap.get(position);
                LayoutInflater mInflater = LayoutInflater.from(this);
                View itemView;
                myProfileFlow.removeAllViews();
                for (int i = 0; i < infoList.size(); i++) {
                    itemView = mInflater.inflate(R.layout.item_profile_info_textview, null);
                    ((TextView) itemView.findViewById(R.id.item_profile_info_textview)).setText(infoList.get(i));
                    myProfileFlow.addView(itemView);
                }

                myCompleteTipLayout.setVisibility(View.GONE);
                myAddressView.setVisibility(View.GONE);
                myProfileFlow.setVisibility(View.VISIBLE);
            } else {
                myProfileFlow.setVisibility(View.GONE);
                myCompleteTipLayout.setVisibility(View.VISIBLE);
                myAddressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the activity's pending work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed selection and the score animation runnable, so neither runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Cancels the queued requests tagged "VolleyPatterns".
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }

    /**
     * Runs on every resume: replays the score animation, refreshes after a change, and checks the
     * first-run flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Posts the score animation 50 ms after each resume.
        scheduleDelayedMessage();

        // A non-zero unread count serves as a dirty flag. The profile is reloaded from
        // preferences, the own side for the current selection is redrawn, and the count is reset
        // to 0 so this runs once per change.
        MyApplication application = (MyApplication) getApplicationContext();
        //脏标志
        if (application.getUnreadCount() != 0) {
            refreshInfo();
            showMyInfoItem(selectedIndex);
            application.setUnreadCount(0);
        }

        // The flag defaults to 1, so this runnable is posted until something stores another value.
        // Posting to the grid delays it until the grid is attached.
        if (PreferenceUtils.getInt2(mActitity, "profileFirst", 1) == 1) {
            gridView.post(new ProfileDialogRunnable(this));
        }
    }

    private void scheduleDelayedMessage() {
        handler.postDelayed(new ProfileScoreAnimationRunnable(this), 50);
    }


    /**
     * Returns the view's on-screen x and y as [0] and [1].
     */
    private int[] getViewLocation(View view) {
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        return outLocation;
    }


    /**
     * Measures with UNSPECIFIED width and height, so the result is the view's own desired width,
     * with no limit from the parent.
     */
    private static int measureViewWidth(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredWidth();
    }

    private TextView editButton;

    /**
     * Sets the section title; the position must be within 0–9.
     */
    private void setTitleText(int position) {
        relationOptionsText.setText(titleStringIds[position]);
    }

    /**
     * Holds the activity through a weak reference, so a delayed message cannot keep a finished
     * activity in memory. The context passed in must be a ProfileActivity, because handleMessage
     * casts it.
     */
    static class WeakHandler extends Handler {

        private WeakReference<Context> activityRef;

        public WeakHandler(Context context) {
            activityRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected, in which case the message is dropped.
            final ProfileActivity activity = (ProfileActivity) activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Message 1 selects key 0 on both sides and sets its title. Unlike a grid click,
                // it neither scrolls nor changes the title bar colour.
                case 1: {
                    activity.gridAdapter.setSelectedPosition(0);
                    activity.showUserInfoItem(0);
                    activity.showMyInfoItem(0);
                    activity.setTitleText(0);
                }
                break;
                default: {
                }
                break;
            }
        }
    }
}
