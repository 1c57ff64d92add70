/*
 * Shows matched people on an AMap map and in a list, switching between the two with a flip
 * animation. Match data comes from a cache in onCreate and from a server request sent in
 * onActivityCreated and, when the application flags the network as back, in onResume. loadFilters
 * and addMatchMarkers turn matchupData into friendMatches, groupMatches and allMatches; once the
 * map has loaded, refreshMarkers hands them to a ClusterMarkerManager and centres on myLatLng,
 * which the location client keeps updating. EventBus events add or remove cloud cards and focus a
 * chosen member, and small listener classes here act on package-private fields.
 */
package com.rennovex.matchup.activity.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.MatchSearchActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.SayHiActivity;
import com.rennovex.matchup.activity.cloud.ConfluxMarkerListActivity;
import com.rennovex.matchup.activity.cloud.DisplayCloudCardActivity;
import com.rennovex.matchup.adapter.MatchListAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.analysis.MatchupResponse.CompanyAddress;
import com.rennovex.matchup.analysis.MatchupResponse.GroupNoticeInfo;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.SerializableClusterItem;
import com.rennovex.matchup.gdmap.ClusterClickListener;
import com.rennovex.matchup.gdmap.ClusterItem;
import com.rennovex.matchup.gdmap.ClusterMarkerManager;
import com.rennovex.matchup.gdmap.FlipAnimator;
import com.rennovex.matchup.gdmap.MarkerHeadView;
import com.rennovex.matchup.gdmap.MarkerInfoDialog;
import com.rennovex.matchup.util.CacheManager;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.GuideDialog;
import com.rennovex.matchup.view.MatchFilterDialog;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.android.volley.Request;

/**
 * Acts as its own location source, map listener, cluster click listener and dialog listener, so
 * the map, the marker dialogs and the filter dialog all call back into this instance.
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener,
        AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
        LocationSource, ClusterClickListener, MarkerInfoDialog.MarkerDialogListener,
        MatchFilterDialog.MatchFilterListener {

    /**
     * Type tags written into MemberScore.remark and compared with a clicked marker's snippet to
     * tell friends, group members, the user's own marker and cloud cards apart.
     */
    public final static String TYPE_FRIEND = "10001";
    public final static String TYPE_GROUP = "10002";
    public final static String TYPE_SELF = "10003";
    public final static String TYPE_CLOUD_CARD = "10004";
    private View rootView;
    private TextView selectTitle;
    private ImageView searchIcon;
    private ImageView switchIcon;
    private ListView matchList;
    private RelativeLayout listLayout;
    private MatchListAdapter matchAdapter;
    ImageButton myLocationButton;
    private LinearLayout fabLayout;
    CheckBox fabButton;
    private CheckBox whereGoCheck;
    private CheckBox cloudCardCheck;
    /**
     * Flips on every tap of match_title_switch and decides whether the floating buttons are hidden
     * or shown again.
     */
    private boolean listMode = true;
    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient;
    /**
     * Callback the map hands over in activate; onLocationChanged forwards good fixes to it so the
     * map's location layer moves, and it is null while location is deactivated.
     */
    private OnLocationChangedListener locationListener;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption;
    AMap aMap;
    private MapView mapView;
    private RelativeLayout mapLayout;
    /**
     * Created once the map has loaded and nulled in onDestroy; uses below check for null because
     * events may arrive before or after that span.
     */
    ClusterMarkerManager clusterManager;
    /**
     * Serves only the delayed runnables posted from the AddMarker event; onPause removes any still
     * pending.
     */
    private MatchHandler handler = new MatchHandler(getActivity());
    /**
     * Keyed by user id, so a member listed in several groups, or who is also a friend, gets one
     * entry and one marker.
     */
    private HashMap<String, MemberScore> groupMatches = new HashMap<>();
    private HashMap<String, MemberScore> friendMatches = new HashMap<>();
    /**
     * Every match kept for display in insertion order, friends first and then group members; it
     * backs the list view.
     */
    ArrayList<MemberScore> allMatches = new ArrayList<>();
    MatchupResponse matchupData;
    private HashMap<String, String> groupFilter = new HashMap<>();//过滤了的不显示在地图上
    //过滤器
    boolean groupChecked;
    boolean friendChecked;
    boolean cloudChecked;
    /**
     * Cluster marker size in dp, converted to pixels when the manager is created.
     */
    private int markerSize = 50;
    /**
     * Null until a location fix or the company-address fallback sets it; zoomToSpan and the
     * distances shown in dialogs depend on it.
     */
    LatLng myLatLng;
    /**
     * The member chosen through an AddMarker event without a position; showMemberMarker,
     * MarkerIconTarget and the null-item cluster click all read it.
     */
    MemberScore selectedMember;

    /**
     * Holds its context only through a weak reference so pending messages do not keep an activity
     * alive; it handles no messages itself and is used for postDelayed.
     */
    private static class MatchHandler extends Handler {
        private WeakReference<Context> contextRef;

        public MatchHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("----", "share-----MatchFragment----onCreate-------->");
        // Runs before any view exists, so cached matches are built into lists here and reach the
        // map only later through onMapLoaded.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("----", "share-----MatchFragment----onCreateView-------->");
        // The inflated view is kept across view recreation, so the map and widgets are set up
        // once; EventBus is registered on every call and unregistered in onDestroyView to stay
        // balanced.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_match, null);
            initMap(savedInstanceState, rootView);
            initViews(rootView);
        }
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initData() {
        matchupData = new MatchupResponse();
        // Data cached under match_acache is parsed at once; without a cache a loading dialog waits
        // for the server response.
        String str = CacheManager.get(getActivity().getApplicationContext()).getAsString("match_acache");
        if (str != null) {
            matchupData = MatchupResponse.parseMatchup(str);
            // Filters must load first: the group, friend and cloud flags default to false, and
            // addMatchMarkers would add nothing without them.
            loadFilters();
            addMatchMarkers();
        } else {
            showLoadingDialog();
        }
    }

    private void initViews(View view) {
        selectTitle = (TextView) view.findViewById(R.id.match_title_select);
        selectTitle.setOnClickListener(this);
        searchIcon = (ImageView) view.findViewById(R.id.match_title_search);
        searchIcon.setOnClickListener(this);
        switchIcon = (ImageView) view.findViewById(R.id.match_title_switch);
        switchIcon.setOnClickListener(this);
        myLocationButton = (ImageButton) view.findViewById(R.id.main_fab_mylocation);
        initFabViews(view);

        myLocationButton.setOnClickListener(new MyLocationClickListener(this));
        listLayout = (RelativeLayout) view.findViewById(R.id.common_map_list_layout);
        matchAdapter = new MatchListAdapter(getActivity());
        matchList = (ListView) view.findViewById(R.id.match_list);
        matchList.setAdapter(matchAdapter);
        // Tapping a row opens that member's profile through itemClickListener.
        matchList.setOnItemClickListener(itemClickListener);
    }

    private void initFabViews(View view) {
        fabLayout = (LinearLayout) view.findViewById(R.id.fab_linearlayout);
        fabButton = (CheckBox) view.findViewById(R.id.main_fab_button);
        whereGoCheck = (CheckBox) view.findViewById(R.id.main_where_go);
        cloudCardCheck = (CheckBox) view.findViewById(R.id.main_cloud_card);
        fabButton.setOnClickListener(new FabToggleClickListener(this));
        whereGoCheck.setOnClickListener(new WhereGotoClickListener(this));
        cloudCardCheck.setOnClickListener(new CloudCardClickListener(this));
    }

    final void showFabMenu() {
        fabLayout.setVisibility(View.VISIBLE);
        // Slides the menu so its right edge lands on the fab's left edge; e.g. a fab at left 900
        // with a 300-wide menu moves the menu's x to 600.
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(fabLayout, "x", fabButton.getLeft() - fabLayout.getWidth());
        translateAnimation.setDuration(300).start();
    }

    final void hideFabMenu() {
        // Slides back so the menu's right edge meets the fab's right edge, behind the fab, and
        // unchecks the fab so the next tap opens the menu again.
        ObjectAnimator translateAnimation2 = ObjectAnimator.ofFloat(fabLayout, "x", fabButton.getRight() - fabLayout.getWidth());
        translateAnimation2.setDuration(300).start();
        fabLayout.setVisibility(View.INVISIBLE);
        fabButton.setChecked(false);
    }

    private void initMap(Bundle savedInstanceState, View view) {
        mapLayout = (RelativeLayout) view.findViewById(R.id.match_map_layout);
        mapView = (MapView) view.findViewById(R.id.match_map);
        // MapView must receive onCreate with the saved state before getMap; the other lifecycle
        // calls below are forwarded to it the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            setupMap();
        }
    }

    private void setupMap() {
        // Together with setMyLocationEnabled(true), this makes the map call activate and
        // deactivate on this fragment.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("----", "share-----MatchFragment----onActivityCreated-------->");
        // The first server request is sent once the activity exists, since the request is built
        // with it.
        requestMatchups();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        MyApplication app = (MyApplication) getActivity().getApplication();
        // The application flag is consumed here: one refresh, then cleared so later resumes do not
        // refetch until it is set again.
        if (app.isNetworkAvailable()) {
            Logger.logInfo("----", "share----MatchFragment------onResume----is---refresh-------->");
            requestMatchups();
            app.setNetworkAvailable(false);
        }
        // The guide shows on each resume while the matchFirst preference is 1, which is also its
        // value when unset.
        if (PreferenceUtils.getInt2(getActivity(), "matchFirst", 1) == 1) {
            showGuide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void showGuide() {
        GuideDialog guideDialog = new GuideDialog(getActivity(), R.style.Dialog_Fullscreen, 0);
        guideDialog.showGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops in-flight requests tagged with the activity, delayed marker runnables, location
        // updates and the cluster manager's callbacks, so none of them reach the fragment while
        // paused.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
        handler.removeCallbacksAndMessages(null);
        // deactivate also destroys the location client; the next activate builds a new one.
        deactivate();
        if (clusterManager != null) {
            clusterManager.removeHandlerCallbacks();
        }
        Logger.info("---", "share-----match----onPause-------->");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (clusterManager != null) {
            // Shutting the executor and nulling the manager means a later initClusterManager would
            // build a fresh one.
            clusterManager.shutdownExecutor();
            clusterManager = null;
        }
        Logger.info("---", "share-----match----onDestroy-------->");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info("---", "share-----match----hidden-------->" + hidden);
    }

    private void requestMatchups() {
        // The response goes to MatchResultListener and failures to MatchErrorListener; the request
        // is registered with the activity so onPause can cancel it.
        String url = ServerUrls.BASE_URL + "v0/home/matchupmappage/";
        LoginAwareJsonRequest matchRequest = new LoginAwareJsonRequest(getActivity(),
                Request.Method.GET, url, new MatchResultListener(this),
                new MatchErrorListener(this));
        RequestManager.getInstance(getActivity()).addRequestWithContext(matchRequest, getActivity());
    }

    /**
     * Only fills the match collections; nothing is drawn until refreshMarkers runs.
     */
    private void addMatchMarkers() {
        if (friendChecked) {
            for (MemberScore friend : matchupData.friends) {
                // Friends lacking either coordinate are left out of both the map and the list.
                if (HighlightUtils.isEmpty(friend.userInfo.companyAddress.latitude)
                        || HighlightUtils.isEmpty(friend.userInfo.companyAddress.longitude)) {
                    continue;
                }
                friendMatches.put(friend.userInfo.userid, friend);
                friend.remark = TYPE_FRIEND;
                allMatches.add(friend);
            }
        }
        if (groupChecked) {
            for (GroupNoticeInfo group : matchupData.groups) {
                String fid = groupFilter.get(group.id);//不在过滤列表中的group返回null
                // A group whose id was loaded into groupFilter is skipped with all its members.
                if (fid != null && !"".equals(fid)) {
                    continue;
                }
                for (MemberScore member : group.memberScores) {
                    // A group member is added only if not already added from an earlier group and,
                    // when friends are shown, not already a friend. E.g. user 7 is a friend and in
                    // groups A and B: with friends on, one TYPE_FRIEND entry; with friends off,
                    // one TYPE_GROUP entry from whichever group comes first.
                    MemberScore friend = groupMatches.get(member.userInfo.userid);
                    if (friendChecked) {
                        MemberScore group2 = friendMatches.get(member.userInfo.userid);
                        if (friend == null && group2 == null) {
                            addGroupMatch(member);
                        }
                    } else {
                        if (friend == null) {
                            addGroupMatch(member);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in every onCreateView.
        EventBus.getDefault().unregister(this);
    }

    final void showMatchList() {
        // An empty allMatches swaps in the empty view; otherwise the adapter gets the matches
        // together with myLatLng, which may still be null.
        if (allMatches.size() > 0) {
            ((BaseActivity) getActivity()).showListView(matchList);
            matchAdapter.setData(allMatches, myLatLng);
            matchAdapter.notifyDataSetChanged();
        } else {
            ((BaseActivity) getActivity()).showEmptyView(matchList);
        }
    }

    private void addGroupMatch(MemberScore member) {
        // Members lacking either coordinate are dropped, as friends are.
        if (HighlightUtils.isEmpty(member.userInfo.companyAddress.latitude)
                || HighlightUtils.isEmpty(member.userInfo.companyAddress.longitude)) {
            return;
        }
        // Computed from the whole group list and the user id, once per kept member, since later
        // occurrences in other groups are skipped above.
        String groupName = ShareUtils.collectMatchedNames(matchupData.groups, member.userInfo.userid);
        member.userInfo.groupNames = groupName;
        member.remark = TYPE_GROUP;
        groupMatches.put(member.userInfo.userid, member);
        allMatches.add(member);
    }

    /**
     * Runs from onMapLoaded; the manager is built once, with the marker size converted from dp,
     * and every call redraws the markers.
     */
    private void initClusterManager() {
        if (clusterManager == null) {
            clusterManager = new ClusterMarkerManager(aMap, DensityUtil.dip2px(getActivity(), markerSize),
                    getActivity());
            clusterManager.setClickListener(this);
        }
        refreshMarkers();
    }

    private void refreshMarkers() {
        // Clearing first keeps a rerun after a filter change from stacking markers on top of the
        // old ones.
        clusterManager.clearAll();
        Iterator keyIterator = this.friendMatches.keySet().iterator();
        MemberScore friend;
        while (keyIterator.hasNext()) {
            friend = this.friendMatches.get(keyIterator.next());
            this.clusterManager.addItem(friend);
        }
        keyIterator = this.groupMatches.keySet().iterator();
        MemberScore group;
        while (keyIterator.hasNext()) {
            group = this.groupMatches.get(keyIterator.next());
            this.clusterManager.addItem(group);
        }
        //add self
        if (matchupData.selfInfo != null) {
            // The user's own position goes in as a synthetic match with score 0 and the TYPE_SELF
            // tag, so a click on it shows a notice instead of a dialog.
            MemberScore self = new MemberScore();
            self.userInfo = matchupData.selfInfo;
            self.score = 0;
            self.remark = TYPE_SELF;
            this.clusterManager.addItem(self);
        }
        // Cloud cards are drawn only while their filter is on.
        if (cloudChecked) {
            this.clusterManager.addCloudCards(matchupData.cloudCards);
        }
        // Cloud cards and the self marker are not counted by zoomToMarkers.
        zoomToMarkers();
    }

    /**
     * Drops the first card equal to the given one from the data, then re-adds all remaining cards;
     * the caller clears the manager's cloud markers beforehand so they are not doubled.
     */
    private void removeCloudCard(CloudCardDataEntity cloudCard) {
        if (matchupData.cloudCards != null) {
            matchupData.cloudCards.remove(cloudCard);
            if (cloudChecked && clusterManager != null) {
                this.clusterManager.addCloudCards(matchupData.cloudCards);
            }
        }
    }

    /**
     * EventBus delivers card changes here on the main thread. Status 1 appends the card and draws
     * just that marker; any other status is handled as removal, clearing every cloud marker and
     * redrawing the rest. The data list changes even while cloud cards are hidden, so turning the
     * filter on later shows the current set.
     */
    public void onEventMainThread(CloudCardDataEntity cloudCard) {
        if (cloudCard != null) {
            if (cloudCard.getStatus() == 1) {
                matchupData.cloudCards.add(cloudCard);
                if (cloudChecked && clusterManager != null) {
                    this.clusterManager.addCloudCard(cloudCard);
                }
            } else {
                if (clusterManager != null) {
                    clusterManager.clearCloudCards();
                }
                removeCloudCard(cloudCard);
            }
        }
    }

    private void zoomToMarkers() {
        // Five or fewer people pan only and keep the zoom; more jump to zoom 13. E.g. 2 friends
        // and 4 group members give 6, so the camera moves to zoom 13 around myLatLng.
        if (friendMatches.size() + groupMatches.size() <= 5) {
            zoomToSpan(true);
        } else {
            zoomToSpan(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_title_select:
                // The filter dialog is built from the group list; its result comes back through
                // onFilterChanged.
                if (matchupData != null) {
                    MatchFilterDialog dialog = new MatchFilterDialog(getActivity(), matchupData.groups);
                    dialog.setFilterListener(this);
                    dialog.show();
                }
                break;
            case R.id.match_title_search://点击搜索icon的响应
                MatchSearchActivity.start(getActivity());
                break;
            case R.id.match_title_switch:
                // All three views are made visible before the flip so FlipAnimator can animate
                // both faces; it receives listMode as it was before the toggle.
                mapLayout.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
                matchList.setVisibility(View.VISIBLE);
                FlipAnimator flipAnimator = new FlipAnimator(listLayout, mapView, mapLayout, matchList, listMode);
                if (listMode) {
                    listMode = false;
                    fabButton.setVisibility(View.GONE);
                    // An open menu is closed first so it is not still out when the buttons
                    // reappear.
                    if (fabLayout.isShown()) {
                        hideFabMenu();
                    }
                    myLocationButton.setVisibility(View.GONE);
                    switchIcon.setImageResource(R.drawable.match_title_location_ico);
                } else {
                    listMode = true;
                    fabButton.setVisibility(View.VISIBLE);
                    myLocationButton.setVisibility(View.VISIBLE);
                    switchIcon.setImageResource(R.drawable.match_title_list_ico);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the map because this fragment is its location source. The client is created and
     * started only when none exists, asking for high-accuracy fixes every 5000 ms and accepting
     * mock locations; a call while one exists only replaces the listener.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setMockEnable(true);
            //设置定位间隔,单位毫秒,此处为5秒钟获取一次位置
            locationOption.setInterval(5000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore late fixes; the client is destroyed
        // and nulled so the next activate starts over.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * mFirstLocation lets only the first good fix move the camera; locationFailShown limits the
     * failure toast and fallback to one time, and a first good fix also turns it off.
     */
    private boolean mFirstLocation = true;
    private boolean locationFailShown = true;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate are dropped.
        if (locationListener != null) {
            // An error code of 0 marks a successful AMapLocation fix.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);
                myLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                MyApplication.getInstance().setLocation(amapLocation);
                Logger.info("---", "MatchFragment--onLocationChanged");
                if (mFirstLocation) {
                    zoomToMarkers();
                    mFirstLocation = false;
                    locationFailShown = false;
                }
            } else {
                if (locationFailShown) {
                    ToastUtils.showLongToast(getContext(), R.string.match_location_fail);
                    locationFailShown = false;
                    // On that first failure the user's company address is used as the location,
                    // both here and app-wide with a fixed city name, and the camera is centred on
                    // it.
                    if (matchupData != null && !TextUtils.isEmpty(matchupData.selfInfo.companyAddress.latitude)
                            && !TextUtils.isEmpty(matchupData.selfInfo.companyAddress.longitude)) {
                        double lat = Double.valueOf(matchupData.selfInfo.companyAddress.latitude);
                        double lon = Double.valueOf(matchupData.selfInfo.companyAddress.longitude);
                        myLatLng = new LatLng(lat, lon);
                        if (amapLocation != null) {
                            amapLocation.setLatitude(lat);
                            amapLocation.setLongitude(lon);
                            amapLocation.setCity("上海");
                            MyApplication.getInstance().setLocation(amapLocation);
                        }
                        zoomToMarkers();
                    }
                }
            }

        }
    }

    /**
     * Map taps are received but ignored.
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    private void clearMap() {
        if (aMap != null) {
            // aMap.clear removes every overlay, including markers added directly by
            // showMemberMarker, not only the cluster markers.
            aMap.clear();
        }
    }

    /**
     * 将地图移动到当前位置
     *
     * @param changeZoom true时只平移到当前位置，false时以13级缩放移动到当前位置
     */
    public void zoomToSpan(boolean changeZoom) {
        // Nothing happens before a location is known; camera exceptions are logged rather than
        // thrown to the caller.
        if (myLatLng != null) {
            Logger.info("MatchFragment", "zoomToSpan run");
            if (changeZoom) {
                try {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(myLatLng));
                } catch (Exception e) {
                    Logger.error("share", "share-------animationCamera--zoom--is error---->");
                }
            } else {
                try {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 13));
                } catch (Exception e) {
                    Logger.error("share", "share-------animationCamera--zoom--is error---->");
                }
            }
        }
    }

    /**
     * Rebuilds after a filter change from the current matchupData without a new request: clearData
     * also empties the old filter set, the filters and matches are rebuilt, and the map is
     * cleared. Markers are redrawn only if the map has loaded; otherwise onMapLoaded draws them.
     */
    final void reloadData() {
        clearData();
        loadFilters();
        addMatchMarkers();
        clearMap();
        if (clusterManager != null) {
            refreshMarkers();
        }
    }

    private void clearData() {
        friendMatches.clear();
        groupMatches.clear();
        allMatches.clear();
        groupFilter.clear();
    }

    private void loadFilters() {
        // Group ids are stored joined by '-', e.g. "12-34" becomes the entries 12 and 34; each id
        // maps to itself so the non-empty check in addMatchMarkers skips it.
        String ids =PreferenceUtils.getString2(getActivity(), "filter_Group_Id");
        String[] strs = ids.split("-");
        for (int i = 0; i < strs.length; i++) {
            groupFilter.put(strs[i], strs[i]);
        }
        // All three categories are shown when no preference has been saved.
        groupChecked = PreferenceUtils.getBoolean2(getActivity(), "filter_Group_check", true);
        friendChecked = PreferenceUtils.getBoolean2(getActivity(), "filter_Friend_check", true);
        cloudChecked = PreferenceUtils.getBoolean2(getActivity(), "filter_Cloud_check", true);
    }

    @Override
    public void onFilterChanged() {
        reloadData();
    }

    //OnItemClickListener
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is the MemberScore shown in that row.
            MemberScore userInfo = (MemberScore) matchAdapter.getItem(position);
            ProfileActivity.start(getContext(), userInfo.userInfo.userid);
        }
    };

    @Override
    public void onProfileClick(String userId) {
        ProfileActivity.start(getContext(), userId);
    }

    @Override
    public void onCheckClick(String userId, String name, CompanyAddress address) {
        // The greeting screen gets the name, id and company address from the marker dialog.
        startActivity(SayHiActivity.createIntent(getActivity(), name, userId, address));
    }

    /**
     * An event with a position moves the camera there at zoom 13 and runs AddMarkerRunnable a
     * second later; one without takes its member into selectedMember, zooms to 16 on it and runs
     * ClearMarkersRunnable after 1200 ms. onPause removes either runnable if still pending.
     */
    public void onEventMainThread(Events.AddMarker event) {
        if (event.getLatLng() != null) {
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(event.getLatLng(), 13));
                handler.postDelayed(new AddMarkerRunnable(this, event), 1000);
            }
        } else {
            selectedMember = event.getMemberInfoList();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedMember.getPosition(), 16.0f));
            handler.postDelayed(new ClearMarkersRunnable(this), 1200);
        }
    }

    /**
     * Builds a one-off marker for selectedMember outside the cluster manager; the score badge
     * appears only for a non-zero score, tinted with orange_ffa800 for friends.
     */
    final void showMemberMarker() {
        View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.marker_group_layout, null);
        MarkerHeadView headView = (MarkerHeadView) markerView.findViewById(R.id.group_marker_avatar);
        TextView name = (TextView) markerView.findViewById(R.id.group_member_name);
        MarkerOptions overlay = new MarkerOptions();
        // Centre anchoring puts the middle of the marker view on the member's position.
        overlay.anchor(0.5f, 0.5f);
        overlay.title("你要找的人");
        overlay.position(selectedMember.getPosition());
        if (selectedMember.score != 0) {
            if (TYPE_FRIEND.equals(selectedMember.remark)) {
                headView.setTextBGColor(getActivity().getResources().getColor(R.color.orange_ffa800));
            }
            headView.setNum(String.valueOf(selectedMember.score));
        }
        // Without an avatar the marker is rendered and added at once; with one, MarkerIconTarget
        // adds it after Glide loads the 50×50 bitmap or fails to.
        if (TextUtils.isEmpty(selectedMember.userInfo.avatar)) {
            headView.setHeadBackGroudImage(R.drawable.marker_location_bg_g);
            name.setVisibility(View.VISIBLE);
            name.setText(ShareUtils.firstChar(selectedMember.userInfo.realName));
            overlay.icon(BitmapDescriptorFactory.fromBitmap(ShareUtils.viewToBitmap(markerView))).draggable(true);
            Marker marker = aMap.addMarker(overlay);
            marker.showInfoWindow();
        } else {
            Glide.with(getActivity()).load(new GlideUrlNoToken(BitmapUtils.toUrl(selectedMember.userInfo.avatar)))
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new MarkerIconTarget(this, 50, 50,
                    name, headView, overlay, markerView));
        }
    }

    @Override
    public void onMapLoaded() {
        // Cluster markers need a loaded map, so the manager is first built here.
        initClusterManager();
    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> items) {
        // A null item list (a marker without snippet) is handled as a click on selectedMember, and
        // ignored while no member is selected. More than one item opens the cluster list.
        if (items == null) {
            if (selectedMember == null) {
                return;
            }
            MarkerInfoDialog infoDialog = new MarkerInfoDialog(getActivity(), selectedMember.remark);
            infoDialog.setListener(this);
            infoDialog.show();
            LatLng point = selectedMember.getPosition();
            float dis = 0f;
            if (myLatLng != null) {
                dis = AMapUtils.calculateLineDistance(myLatLng, point);
            }
            infoDialog.showMatchWithGroup(selectedMember, dis, selectedMember.userInfo.groupNames);
        } else if (items.size() > 1) {//点击的marker是集合
            // The items are wrapped in a SerializableClusterItem so they can travel in the intent
            // to the cluster list screen.
            SerializableClusterItem SerializableClusterItem = new SerializableClusterItem();
            SerializableClusterItem.setClusterItems(items);
            getActivity().startActivity(ConfluxMarkerListActivity.createIntent(getActivity(), SerializableClusterItem));
        } else {
            // A single-item marker carries its type tag in the snippet and the member or card id
            // in the title; the id keys friendMatches or groupMatches.
            String type = marker.getSnippet();
            String id = marker.getTitle();
            if (!TextUtils.isEmpty(id)) {
                if (TYPE_FRIEND.equals(type)) {
                    MemberScore friend = friendMatches.get(id);
                    MarkerInfoDialog infoDialog = new MarkerInfoDialog(getActivity(), type);
                    infoDialog.setListener(this);
                    infoDialog.show();
                    LatLng point = marker.getPosition();
                    // Distance in metres from the user's position, left at 0 while no location is
                    // known.
                    float dis = 0f;
                    if (myLatLng != null) {
                        dis = AMapUtils.calculateLineDistance(myLatLng, point);
                    }
                    infoDialog.showMatchWithGroup(friend, dis, friend.userInfo.groupNames);
                } else if (TYPE_GROUP.equals(type)) {
                    MemberScore group = groupMatches.get(id);
                    MarkerInfoDialog infoDialog = new MarkerInfoDialog(getActivity(), type);
                    infoDialog.setListener(this);
                    infoDialog.show();
                    LatLng point = marker.getPosition();
                    float dis = 0f;
                    if (myLatLng != null) {
                        dis = AMapUtils.calculateLineDistance(myLatLng, point);
                    }
                    infoDialog.showMatchWithGroup(group, dis, group.userInfo.groupNames);
                } else if (TYPE_SELF.equals(type)) {
                    ToastUtils.showLongToast(getContext(), R.string.match_marker_notice_my);
                } else if (TYPE_CLOUD_CARD.equals(type)) {
                    // For a cloud card the single item is itself the CloudCardDataEntity, whose
                    // address id opens the card screen.
                    startActivity(DisplayCloudCardActivity.createIntentForAddress(getActivity(), ((CloudCardDataEntity) items.get(0)).getAddressId()));
                }
            }
        }
    }
}
