/*
 * Shows a group's members on an AMap map, with the group notice in a panel above it. Setup reads
 * the cached location, wires the views and map, and then asks the server whether the user has a
 * company address; that reply either shows the empty prompt or calls loadGroup. The group reply
 * binds the notice and calls showMembers, which clusters the markers and moves the camera.
 * Location fixes arrive through activate and onLocationChanged and keep currentLatLng current for
 * zooming, distances and the locate button. EventBus events reload the notice or rerun the address
 * check.
 */
package com.rennovex.matchup.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.activity.SayHiActivity;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.gdmap.ClusterClickListener;
import com.rennovex.matchup.gdmap.ClusterItem;
import com.rennovex.matchup.gdmap.ClusterMarkerManager;
import com.rennovex.matchup.gdmap.MarkerInfoDialog;
import com.rennovex.matchup.gdmap.MarkerListDialog;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

/**
 * Serves as its own location source and as the listener for map clicks, cluster clicks, the marker
 * dialog and the confirm dialog, so all these callbacks share the fields below.
 */
public class GroupMapFragment extends BaseFragment
        implements AMapLocationListener, AMap.OnMapClickListener, LocationSource,
        ClusterClickListener, MarkerInfoDialog.MarkerDialogListener, ConfirmDialog.ConfirmListener {

    /**
     * Package-private so the listener classes in this package can read and update them.
     */
    FrameLayout emptyLayout;
    GroupNoticeHolder infoPanel;
    ImageButton locateButton;
    TextView emptyText;
    TextView emptyCheck;
    /**
     * Stays null until MembersResponseListener2 runs; NoticeLoadResponseListener checks for that
     * before binding.
     */
    MatchupResponse groupInfo;
    String groupId;

    /**
     * Null until a cached or live position is known. While it is null, zoomToFit and the locate
     * button do nothing and marker distance stays 0.
     */
    LatLng currentLatLng;
    AMap map;
    /**
     * Replaced on each showMembers call, after the old overlay's callbacks and executor are
     * stopped.
     */
    private ClusterMarkerManager markerOverlay;
    private MapView mapView;
    private AMapLocation lastLocation;
    private AMapLocationClient locationClient;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClientOption locationOption;
    private View rootView;
    private ConfirmDialog dialog;
    /**
     * Members keyed by user id so onClusterClick can resolve a marker title. Entries from earlier
     * loads are overwritten when the id repeats, never cleared.
     */
    private HashMap<String, MatchupResponse.MemberScore> cachedMembers =
            new HashMap<String, MatchupResponse.MemberScore>();
    private Handler handler = new Handler();
    /**
     * Cluster radius in dp, converted to pixels before it is passed to ClusterMarkerManager.
     */
    private int radius = 50;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation and initView run only once
        // per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_group_viewpager_map, null);
            initView(savedInstanceState, rootView);
        }
        // Paired with the unregister in onDestroyView, so the onEventMainThread handlers fire only
        // while a view exists.
        de.greenrobot.event.EventBus.getDefault().register(this);
        return rootView;
    }

    public void initView(Bundle savedInstanceState, View rootView) {
        // Seeds the position from the application's last stored fix so the camera can move before
        // the first live update.
        lastLocation = MyApplication.getInstance().getLocation();
        if (lastLocation != null) {
            currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }

        initViews(savedInstanceState, rootView);
    }

    private void initViews(Bundle savedInstanceState, View parentView) {
        // The arguments must carry groupId, since every URL and listener here uses it.
        groupId = getArguments().getString("groupId");

        final View notice = parentView.findViewById(R.id.main_group_notice_layout);
        emptyLayout = (FrameLayout) parentView.findViewById(R.id.group_company_empty_layout);
        emptyText = (TextView) parentView.findViewById(R.id.group_company_empty_txt);
        emptyCheck = (TextView) parentView.findViewById(R.id.group_company_empty_check);
        emptyCheck.setOnClickListener(new CompanyAddressClickListener(this));
        locateButton = (ImageButton) parentView.findViewById(R.id.main_fab_mylocation);
        locateButton.setOnClickListener(new LocateClickListener(this));

        infoPanel = new GroupNoticeHolder(getActivity(), notice);

        mapView = (MapView) parentView.findViewById(R.id.map_group_map);
        mapView.onCreate(savedInstanceState);
        // The map's location setup runs only the first time; the listener and UI settings below
        // are applied on every call.
        if (map == null) {
            map = mapView.getMap();
            map.setLocationSource(this);
            map.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
            map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            // 设置定位的类型为定位模式 ， 可以由定位 LOCATION_TYPE_LOCATE 、跟随 LOCATION_TYPE_MAP_FOLLOW
            // 定位、旋转 LOCATION_TYPE_MAP_ROTATE三种模式
            map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }
        map.setOnMapClickListener(this);
        map.getUiSettings().setScaleControlsEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setLogoPosition(0);

        // The address check goes last, after every view it touches has been bound.
        loadCompanyAddressState();
    }

    /**
     * Builds a fresh cluster overlay and caches each member by user id. It sets remark to 10003
     * for the signed-in user and 10002 for everyone else, the same two codes onClusterClick checks
     * in a marker snippet. It then moves the camera: 6 members call zoomToFit(true) and jump to
     * zoom 12, while 3 members call zoomToFit(false) and only recenter.
     */
    public void showMembers(ArrayList<MatchupResponse.MemberScore> members) {
        if (markerOverlay != null) {
            markerOverlay.removeHandlerCallbacks();
            markerOverlay.shutdownExecutor();
        }
        markerOverlay = new ClusterMarkerManager(map,
                DensityUtil.dip2px(getActivity(), radius), getActivity());
        markerOverlay.setClickListener(this);
        for (MatchupResponse.MemberScore item : members) {
            if (item.userInfo.userid.equals(UserInfo.getUserId(getContext()))) {
                item.remark = "10003";
                markerOverlay.addItem(item);
            } else {
                item.remark = "10002";
                markerOverlay.addItem(item);
            }
            cachedMembers.put(item.userInfo.userid, item);
        }
        if (members.size() > 5) {
            zoomToFit(true);
        } else {
            zoomToFit(false);
        }
    }

    /**
     * Sends a GET to v0/group/{groupId}/ registered with the activity, so onPause's cancelAll
     * covers it. The reply goes to MembersResponseListener2.
     */
    public void loadGroup() {
        String url = ServerUrls.BASE_URL + "v0/group/" + groupId + "/";
        RequestManager requestManager = RequestManager.getInstance(getActivity());
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(getActivity(), Request.Method.GET, url,
                new MembersResponseListener2(this), new MembersErrorListener2(this));
        requestManager.addRequestWithContext(request, getActivity());
    }

    /**
     * true jumps to currentLatLng at zoom 12, and false animates the center there while keeping
     * the zoom. Camera exceptions are printed and swallowed.
     */
    public void zoomToFit(boolean actionRefresh) {
        if (currentLatLng != null) {
            try {
                Logger.info("GroupMapFragment", "-----zoomToSpan---------");
                if (actionRefresh) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 12));
                } else {
                    map.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    private void moveCamera(LatLng latLng) {
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Forwards a fix only while the map is active, meaning locationListener is set, and only when
     * the AMap error code is 0. Each such fix is also stored in the application and replaces
     * currentLatLng.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);
                Logger.info("GroupMapFragment", "onLocationChanged");
                lastLocation = amapLocation;
                MyApplication.getInstance().setLocation(amapLocation);
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Stops location by deactivating, drops pending handler and overlay callbacks, and cancels the
     * requests registered with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
        handler.removeCallbacksAndMessages(null);
        if (markerOverlay != null) {
            markerOverlay.removeHandlerCallbacks();
        }
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
    }

    /**
     * Releases the location client only if one is still held, and shuts down the overlay's
     * executor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        if (markerOverlay != null) {
            markerOverlay.shutdownExecutor();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationListener = listener;
        // The client is built once and reused while non-null. deactivate destroys it and nulls it,
        // so the next activate builds a new one that fixes every 5000 ms in high-accuracy mode,
        // with mock locations accepted.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setMockEnable(true);
            // 定位间隔:5s
            locationOption.setInterval(5000);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged ignore any fix that arrives late.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onProfileClick(String userId) {
        ProfileActivity.start(getContext(), userId, groupId, true);
    }

    @Override
    public void onCheckClick(String avatar, String userId,
                             MatchupResponse.CompanyAddress companyAddress) {
        startActivity(
                SayHiActivity.createIntent(getActivity(), userId, avatar, companyAddress));
    }

    /**
     * Runs on the main thread through EventBus and refreshes only the notice panel, not the
     * members.
     */
    public void onEventMainThread(Events.UpdateGroupNotice notice) {
        loadNotice();
    }

    /**
     * Reruns the whole address check, which can call loadGroup again and rebuild the markers.
     */
    public void onEventMainThread(Events.UpdateIsWriteAddress address) {
        loadCompanyAddressState();
    }

    private void loadNotice() {
        // The reply rebinds the panel only once groupInfo exists, because the leader and notice
        // ids come from it.
        String url = ServerUrls.BASE_URL + "v0/group/" + groupId + "/notice/";
        RequestManager requestManager = RequestManager.getInstance(getActivity());
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(getActivity(), Request.Method.GET, url,
                new NoticeLoadResponseListener(this), new NoticeLoadErrorListener(this));
        requestManager.addRequestWithContext(request, getActivity());
    }

    /**
     * 检查是否已填写单位地址接口
     */
    private void loadCompanyAddressState() {
        // The reply goes to AddressStatusResponseListener, which loads the group only when an
        // address exists; a failed request just shows a toast.
        String url =
                ServerUrls.BASE_URL + "v0/info/havecompanyaddrview/";
        RequestManager requestManager = RequestManager.getInstance(getActivity());
        LoginAwareJsonRequest request = new LoginAwareJsonRequest(getActivity(), Request.Method.GET, url,
                new AddressStatusResponseListener(this),
                new AddressErrorListener(this));
        requestManager.addRequestWithContext(request, getActivity());
    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
        // A cluster of several items opens a list dialog; a single marker is resolved through its
        // title as a member's user id. The location marker has no items (null) and no title.
        if (clusterItems != null && clusterItems.size() > 1) {
            MarkerListDialog dialog = new MarkerListDialog(getActivity());
            dialog.updateItemList(clusterItems, currentLatLng);
            dialog.show();
        } else {
            String markerId = marker.getTitle();
            if (markerId != null && !HighlightUtils.isEmpty(markerId)) {
                String type = marker.getSnippet();
                if ("10002".equals(type)) {
                    // Looks up the member that showMembers cached under this marker title.
                    MatchupResponse.MemberScore info = cachedMembers.get(markerId);
                    MarkerInfoDialog dialog = new MarkerInfoDialog(getActivity(), type);
                    dialog.setListener(this);
                    dialog.show();
                    // Stays 0 when no position is known; otherwise AMap gives the straight-line
                    // distance in meters from the user to the marker.
                    float distance = 0;
                    if (currentLatLng != null) {
                        distance = AMapUtils.calculateLineDistance(
                                currentLatLng, marker.getPosition());
                    }
                    dialog.showMatch(info, distance);
                } else if ("10003".equals(type)) {
                    // Tapping one's own marker shows only a toast, with no dialog.
                    ToastUtils.showLongToast(getContext(), R.string.match_marker_notice_my);
                }
            }
        }
        // Every tap, clusters included, recenters the camera on the tapped marker at the current
        // zoom.
        moveCamera(marker.getPosition());
    }

    /**
     * Only the confirm button is offered, and confirming finishes the activity through
     * onConfirm.
     */
    final void showGroupDismissed() {
        // Stored in a field, replacing any earlier dialog.
        dialog = new ConfirmDialog(getActivity());
        dialog.setListener(this);
        dialog.hideCancelButton();
        dialog.setMessage("此圈已被圈主解散！");
        dialog.show();
    }

    @Override
    public void onConfirm() {
        // Finishes the whole hosting activity, not only this fragment.
        getActivity().finish();
    }
}
