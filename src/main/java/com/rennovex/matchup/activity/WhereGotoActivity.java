/*
 * Two-page search screen. One page searches places through the AMap POI service within a chosen
 * city; the other searches people in match data cached on the device. onCreate reads the city from
 * the "name" extra, builds the pager with GoPlaceFragment and FindPeopleFragment, then loads the
 * cache and builds placeList from it. searchCurrent reads the search box and branches on
 * searchType. Type 0 sends an asynchronous POI query whose reply comes to onPoiSearched; type 1
 * filters the cached friends and placeList by name. The city can be replaced through
 * onActivityResult with request code 101.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.FragmentPagesAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.fragment.FindPeopleFragment;
import com.rennovex.matchup.fragment.GoPlaceFragment;
import com.rennovex.matchup.gdmap.InputCheckUtil;
import com.rennovex.matchup.util.CacheManager;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: WhereGotoActivity
 * @Declaimer: 去哪里Activity
 */
public class WhereGotoActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private TextView addressText, placeTitleView, peopleTitleView;
    private ArrayList<Fragment> fragments;
    String cityName;
    EditText searchEdit;
    ViewPager viewPager;
    int screenWidth;
    LinearLayout.LayoutParams indicatorParams;
    /**
     * Reset to 0 by every searchPoi call, so only the first page of results is ever requested.
     */
    private int pageIndex = 0;
    /**
     * The text last read by searchCurrent; searchPoi uses it as the query keyword.
     */
    private String keyword = "";
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * The query most recently sent; onPoiSearched ignores any reply whose query is not equal to
     * it.
     */
    private PoiSearch.Query query;
    /**
     * Reused across searches: it is cleared and refilled on each successful POI reply and then
     * passed to addressFragment.
     */
    private ArrayList<CompanyAddressEntity> addressList = new ArrayList<CompanyAddressEntity>();
    private GoPlaceFragment addressFragment;
    private FindPeopleFragment peopleFragment;
    View indicator;
    /**
     * Parsed from the cache. It stays null when nothing is cached, and then filterResults does
     * nothing, not even the empty-result toast.
     */
    private MatchupResponse analysisData;
    /**
     * Group members who are not friends, at most one entry per user id, filled by buildPlaceList.
     */
    private ArrayList<MatchupResponse.MemberScore> placeList = new ArrayList<MatchupResponse.MemberScore>();
    /**
     * peopleList and matchedList are reused buffers for the people filter. matchedList holds
     * matching friends and peopleList holds matching placeList entries, and both are cleared at
     * the start of each filter.
     */
    private ArrayList<MatchupResponse.MemberScore> peopleList = new ArrayList<MatchupResponse.MemberScore>();
    private ArrayList<MatchupResponse.MemberScore> matchedList = new ArrayList<MatchupResponse.MemberScore>();
    /**
     * Selects the branch in searchCurrent: 0 for places, 1 for people. It is package-private, so
     * code in the same package can change it.
     */
    int searchType = 0;
    TextView.OnEditorActionListener editorActionListener = new WhereGotoEditorActionListener(this);

    TextWatcher textWatcher = new WhereGotoTextWatcher(this);

	/**
	 * @Method: newIntent
	 * @Param: Context ct
	 * @Param: String cityName
	 * @Return: Intent
	 * @Declaimer: 本Activity跳转Intent,位置设param：name
	 */
    public static Intent newIntent(Context ct, String cityName) {
        // Unlike the other screens' newIntent, this one only builds the intent and does not start
        // the activity; the caller has to start it.
        Intent intent = new Intent(ct, WhereGotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", cityName);
        intent.putExtras(bundle);
        return intent;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_goto);
        // Null if the extra is absent; the value is passed as the city of every POI query.
        cityName = getIntent().getStringExtra("name");
        initViews();
        // The cache is read after initViews, so the fragments already exist when the people list
        // is built.
        loadCache();
    }

    /**
     * @Method: loadCache
     * @Param: void
     * @Return: void
     * @Declaimer: 加载本地缓存，解析
     */
    private void loadCache() {
        CacheManager cache = CacheManager.get(getApplicationContext());
        // Reads the string stored under "match_acache". If there is none, analysisData stays null
        // and placeList stays empty.
        String value = cache.getAsString("match_acache");
        if (value != null) {
            analysisData = MatchupResponse.parseMatchup(value);
            buildPlaceList();
        }
    }

    private void initViews() {
        addressText = (TextView) findViewById(R.id.search_address_text);
        addressText.setOnClickListener(new WhereGotoHometownClickListener(this));
        findViewById(R.id.search_where_goto_cancel).setOnClickListener(new WhereGotoBackClickListener(this));
        searchEdit = (EditText) findViewById(R.id.search_edit_where_goto);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.requestFocus();
        placeTitleView = (TextView) findViewById(R.id.where_place_title);
        placeTitleView.setOnClickListener(new WhereGotoFirstTabClickListener(this));

        peopleTitleView = (TextView) findViewById(R.id.where_people_title);
        peopleTitleView.setOnClickListener(new WhereGotoSecondTabClickListener(this));

        indicator = (View) findViewById(R.id.indicateId);
        // The cast requires the indicator's parent to be a LinearLayout; any other parent type
        // makes this line throw.
        indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();

        fragments = new ArrayList<Fragment>();
        addressFragment = GoPlaceFragment.newInstance();
        peopleFragment = FindPeopleFragment.newInstance();
        // Order matters: index 0 is the place page and index 1 the people page, which matches
        // switchTab's index and the two values of searchType.
        fragments.add(addressFragment);
        fragments.add(peopleFragment);

        viewPager = (ViewPager) findViewById(R.id.viewPagerId);
        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments));
        screenWidth = DeviceUtils.getScreenWidth(this);

        // Page changes are handled by a listener object built with this activity.
        viewPager.setOnPageChangeListener(new WhereGotoPageChangeListener(this));
    }

    /**
     * @Method: switchTab
     * @Param: int index
     * @Return: void
     * @Declaimer: 切换至指定索引Tab
     */
    protected void switchTab(int index) {
        // Index 0 is the place tab, and any other index counts as the people tab. Both branches
        // clear the search box, set the matching hint and swap which title is dark.
        if (index == 0) {
            searchEdit.setText("");
            searchEdit.setHint(R.string.where_goto_title_hint);
            addressText.setVisibility(View.VISIBLE);
            placeTitleView.setTextColor(getResources().getColor(
                    R.color.grey_444444));
            peopleTitleView.setTextColor(getResources().getColor(
                    R.color.grey_808080));
        } else {
            searchEdit.setText("");
            searchEdit.setHint(R.string.where_people_title_hint);
            addressText.setVisibility(View.GONE);
            placeTitleView.setTextColor(getResources().getColor(
                    R.color.grey_808080));
            peopleTitleView.setTextColor(getResources().getColor(
                    R.color.grey_444444));
        }
    }

    /**
     * @Method: buildPlaceList
     * @Param: void
     * @Return: void
     * @Declaimer: 建立位置列表
     */
    private void buildPlaceList() {
        if (analysisData != null) {
            // friendMap lets the group loop below tell in one lookup whether a member is already a
            // friend.
            HashMap<String, MatchupResponse.MemberScore> friendMap = new HashMap<String, MatchupResponse.MemberScore>();
            for (MatchupResponse.MemberScore current : analysisData.friends) {
                // Friends are tagged with remark "10001"; members who are only in groups get
                // "10002" below.
                current.remark = "10001";
                friendMap.put(current.userInfo.userid, current);
            }

            HashMap<String, MatchupResponse.MemberScore> placeMap = new HashMap<String, MatchupResponse.MemberScore>();
            for (MatchupResponse.GroupNoticeInfo current : analysisData.groups) {
                for (MatchupResponse.MemberScore current2 : current.memberScores) {
                    MatchupResponse.MemberScore placeFriend = placeMap
                            .get(current2.userInfo.userid);
                    MatchupResponse.MemberScore outFriend = friendMap
                            .get(current2.userInfo.userid);
                    // A member is added only the first time their user id is seen, and only if
                    // they are not a friend. For example, user A in groups G1 and G2 who is not a
                    // friend is added once from G1 and skipped in G2, while friend F in G1 is
                    // never added.
                    if (placeFriend == null && outFriend == null) {
                        // groupNames is collected across all groups that contain this uid, not
                        // only the current group.
                        String person = ShareUtils.collectMatchedNames(analysisData.groups, current2.userInfo.userid);
                        current2.userInfo.groupNames = person;
                        current2.remark = "10002";
                        // placeList is appended to and not cleared here, so it holds whatever it
                        // held before plus this call's additions.
                        placeList.add(current2);
                        placeMap.put(current2.userInfo.userid, current2);
                    }
                }
            }
        }
    }

    /**
     * @Method: filterResults
     * @Param: String key
     * @Return: void
     * @Declaimer: 过滤结果
     */
    private void filterResults(String key) {
        if (analysisData != null) {
            matchedList.clear();
            for (MatchupResponse.MemberScore current : analysisData.friends) {
                // indexOf is a case-sensitive substring test: the key "ab" matches "xaby" but not
                // "AB".
                if (current.userInfo.realName.indexOf(key) >= 0) {
                    matchedList.add(current);
                }
            }
            // The fragment gets the friend list on every search, even when it is empty.
            peopleFragment.showFriends(key, matchedList);

            peopleList.clear();
            for (MatchupResponse.MemberScore current : placeList) {
                if (current.userInfo.realName.indexOf(key) >= 0) {
                    peopleList.add(current);
                }
            }
            peopleFragment.showGfriends(key, peopleList);

            // The toast appears only when neither friends nor group members match; a match in
            // either list suppresses it.
            if (peopleList.size() == 0 && matchedList.size() == 0) {
                Toast toast = Toast.makeText(this, R.string.common_searched_empty,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * @Method: searchCurrent
     * @Param: void
     * @Return: void
     * @Declaimer: 各fragment搜索
     */
    public void searchCurrent() {
        // The search box text as InputCheckUtil returns it; an empty string skips both kinds of
        // search.
        keyword = InputCheckUtil.getText(searchEdit);
        if (!"".equals(keyword)) {
            switch (searchType) {
                case 0:
                    searchPoi();
                    break;
                // Case 1 has no break and falls into default, which only breaks, so the result is
                // the same.
                case 1:
                    filterResults(keyword);
                default:
                    break;
            }
        }
    }

    /**
     * @Method: searchPoi
     * @Param: 
     * @Return: void
     * @Declaimer: 高德搜索
     */
    protected void searchPoi() {
        pageIndex = 0;
        // Each search makes a new Query object and stores it in the field, so a late reply to an
        // earlier search no longer equals query and is ignored in onPoiSearched.
        query = new PoiSearch.Query(keyword, "", cityName);
        // Asks for the first page with at most 30 results.
        query.setPageSize(30);
        query.setPageNum(pageIndex);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // The search is asynchronous; the SDK later calls onPoiSearched on this activity.
        poiSearch.searchPOIAsyn();
    }

    /* (non-Javadoc)
     * @see com.amap.api.services.poisearch.PoiSearch$OnPoiSearchListener#onPoiSearched(com.amap.api.services.poisearch.PoiResult, int)
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // A stale reply whose query differs from the latest one ends here with no toast
                // and no update.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    // A successful reply with no POIs shows the no-result toast and leaves the
                    // previous places on screen, because addressList is not cleared in that case.
                    if (poiItems != null && poiItems.size() > 0) {
                        addressList.clear();
                        for (int i = 0; i < poiItems.size(); i++) {
                            // Each item is read again from result.getPois(), the same list as
                            // poiItems. The title becomes the mark and the snippet the address
                            // text. Latitude and longitude are stored as strings, so 31.23 becomes
                            // "31.23".
                            PoiItem item = result.getPois().get(i);
                            CompanyAddressEntity entity = new CompanyAddressEntity();
                            entity.setAddressMark(item.getTitle());
                            entity.setAddressStr(item.getSnippet());
                            entity.setLatitude(String.valueOf(item
                                    .getLatLonPoint().getLatitude()));
                            entity.setLongitude(String.valueOf(item
                                    .getLatLonPoint().getLongitude()));
                            addressList.add(entity);
                        }
                        addressFragment.showPlaces(addressList);
                    } else {
                        ToastUtils.showLongToast(this, R.string.no_result);
                    }
                }
            } else {
                ToastUtils.showLongToast(this, R.string.no_result);
            }
        } else {
            // Any code other than success is passed to ToastUtils.showAmapError.
            ToastUtils.showAmapError(this, rcode);
        }
    }

    /**
     * Single-item POI lookups are never started here, so this callback has nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and resultCode is not checked, so any reply that
        // carries data sets a new city. If the "name" extra is absent, cityName becomes null and
        // the label is emptied.
        if (101 == requestCode) {
            if (data != null) {
                // The new city applies from the next searchPoi onwards; results already shown are
                // not refreshed.
                cityName = data
                        .getStringExtra("name");
                addressText.setText(cityName);
            }
        }
    }
}
