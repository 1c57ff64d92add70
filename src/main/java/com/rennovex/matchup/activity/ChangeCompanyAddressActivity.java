/*
 * Lets the user pick a company address on an AMap map and saves the choice to the server. The user
 * can keep the stored address or the current position, or search points of interest. Because this
 * class is the map's LocationSource, activate and deactivate start and stop a location client, and
 * its first good fix sets the search city. Each non-empty edit of the keyword box starts an
 * asynchronous POI search, and the results go through SearchHandler into the full list. The lower
 * list shows the preselected address, saveAddress posts a chosen entry, and the confirm dialog's
 * cancel callback closes the screen.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.CompanyAddressAdapter;
import com.rennovex.matchup.adapter.NearbyAddressAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.gdmap.InputCheckUtil;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.ConfirmDialog;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * 编辑用户信息
 */
public class ChangeCompanyAddressActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener, AMapLocationListener,
        LocationSource, PoiSearch.OnPoiSearchListener, ConfirmDialog.OnCancelListener {

    protected CustomTitleBar titleBar;
    AMap aMap;

    /**
     * First successful location fix. It is set once in onLocationChanged, and initListViews reads
     * it to offer the current position when no address text is stored.
     */
    private AMapLocation location;
    private AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private MapView mapView;

    /**
     * Trimmed text of the keyword box used by the latest search; searchKeyword returns early
     * without searching while it is empty.
     */
    private String keyword = "";
    /**
     * City limit for POI searches. It is filled from the first good location fix and replaced by
     * the city chosen in ChangeHometownActivity.
     */
    private String city;
    /**
     * Query of the most recent search. onPoiSearched drops any result whose query does not equal
     * it, so replies to earlier keystrokes are ignored.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Reset to 0 on each search, so only the first page of up to 30 results is requested.
     */
    private int pageNum = 0;
    AutoCompleteTextView keyWordEdit;
    private TextView cityView;
    ListView fullListView;
    ListView belowListView;
    NearbyAddressAdapter nearbyAdapter;
    private CompanyAddressAdapter searchAdapter;
    /**
     * Read from the optional "type" extra with default 0; only createIntentWithType puts it into
     * the Intent.
     */
    int type = 0;
    /**
     * Sent as the typeId of the first saved record. It defaults to 6 when the extra is absent, and
     * the value 238 makes initListViews take the address from the Intent instead of the stored
     * user profile.
     */
    int typeId;
    private CompanyAddressEntity address;

    /**
     * Holds the preselected address at start-up and later the mapped POI results; onPoiSearched
     * refills it and SearchHandler copies it into searchAdapter.
     */
    ArrayList<CompanyAddressEntity> searchResults = new ArrayList<CompanyAddressEntity>();
    private ArrayList<CompanyAddressEntity> nearbyList = new ArrayList<CompanyAddressEntity>();
    /**
     * Carries message 1 from onPoiSearched to the list update; onDestroy removes any pending
     * messages.
     */
    private SearchHandler handler = new SearchHandler(this);
    View.OnTouchListener touchListener = new ChangeCompanyAddressTouchListener(this);
    ConfirmDialog dialog;

    public static Intent createIntent(Context context, int typeid) {
        Intent intent = new Intent(context, ChangeCompanyAddressActivity.class);
        intent.putExtra("typeid", typeid);
        return intent;
    }

    /**
     * Passes an existing address as a Serializable extra; onCreate reads it back, and
     * initListViews uses it only when typeid is 238.
     */
    public static Intent createIntentWithAddress(Context context, int typeid, CompanyAddressEntity addr) {
        Intent intent = new Intent(context, ChangeCompanyAddressActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("address", addr);
        return intent;
    }

    public static Intent createIntentWithType(Context context, int typeid, int type) {
        Intent intent = new Intent(context, ChangeCompanyAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("typeid", typeid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_change_company_address);

        typeId = getIntent().getIntExtra("typeid", 6);
        type = getIntent().getIntExtra("type", 0);
        address = (CompanyAddressEntity) getIntent().getSerializableExtra("address");

        // The MapView needs the activity lifecycle forwarded to it, starting here with the saved
        // state, before initMap reads its map.
        mapView = (MapView) findViewById(R.id.change_map);
        mapView.onCreate(arg0);
        initMap();
        initTitleBar();
        initDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the city label is handled. It opens the city picker with request code 101, which
        // onActivityResult matches.
        switch (v.getId()) {
            case R.id.change_company_address_city:
                startActivityForResult(ChangeHometownActivity.createIntent(mActitity, 101, city), 101);
                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // deactivate stops and destroys the location client while the screen is paused; activate
        // creates a new client once locationClient is null.
        deactivate();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Drops pending search messages so SearchHandler does not update the lists after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ChangeAddressClickListener(this));
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("保存");
        titleBar.setRightLayoutClickListener(new ChangeCompanyAddressConfirmListener(this));
    }

    /**
     * 初始化map对象
     */
    private void initMap() {
        // The null check means map and list setup run only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setLocationSource(this);//设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
            aMap.getUiSettings().setMyLocationButtonEnabled(false);

            initListViews();
        }
    }

    //初始化listView和列表
    private void initListViews() {
        aMap.getUiSettings().setZoomControlsEnabled(false);

        keyWordEdit = (AutoCompleteTextView) findViewById(R.id.change_keyWord);
        // The activity is its own TextWatcher, so every edit of the keyword box can start a
        // search.
        keyWordEdit.addTextChangedListener(this);
        cityView = (TextView) findViewById(R.id.change_company_address_city);
        cityView.setOnClickListener(this);

        fullListView = (ListView) findViewById(R.id.change_full_listview);
        fullListView.setOnTouchListener(touchListener);
        fullListView.setOnItemClickListener(new ChangeCompanyAddressItemClickListener(this));
        belowListView = (ListView) findViewById(R.id.change_below_listview);
        // The lower list is backed by nearbyList and shows the preselected address. The full list
        // below starts empty and later receives search results.
        nearbyAdapter = new NearbyAddressAdapter(this, R.layout.item_change_company_address_listview, nearbyList);
        belowListView.setAdapter(nearbyAdapter);
        belowListView.setOnItemClickListener(new ChangeCompanyAddressSelectListener(this));

        searchAdapter = new CompanyAddressAdapter(this, R.layout.item_change_company_address_listview, new ArrayList<CompanyAddressEntity>());
        fullListView.setAdapter(searchAdapter);

        //第一次，拿到地址
        if (typeId == 238) {
            if (address == null) {
                address = new CompanyAddressEntity();
            }
        } else {
            address = PreferenceStore.loadUserInfo(getApplicationContext()).getCompanyAddress();
        }

        // A stored address with text takes priority, and its marker is drawn only when both
        // coordinates are non-empty. Otherwise the current position is offered, but only if a fix
        // has already arrived in location. If neither case applies, the lower list stays empty.
        if (!TextUtils.isEmpty(address.getAddressStr())) {
            if (!TextUtils.isEmpty(address.getLatitude()) && !TextUtils.isEmpty(address.getLongitude())) {
                moveMarker(Double.parseDouble(address.getLatitude()),
                        Double.parseDouble(address.getLongitude()));
            }
            searchResults.add(address);
            nearbyAdapter.addAll(searchResults);
            // Item 0 is checked so the single preselected entry shows as chosen.
            belowListView.setItemChecked(0, true);
            nearbyAdapter.setSingleChoice(true);
        } else if (location != null) {
            CompanyAddressEntity current = new CompanyAddressEntity();
            current.setAddressStr(location.getAddress());
            current.setAddressMark(location.getPoiName());
            current.setLatitude(String.valueOf(location.getLatitude()));
            current.setLongitude(String.valueOf(location.getLongitude()));
            moveMarker(location.getLatitude(), location.getLongitude());
            searchResults.add(current);
            nearbyAdapter.addAll(searchResults);
            belowListView.setItemChecked(0, true);
            nearbyAdapter.setSingleChoice(true);
        }
    }

    /**
     * Posts a two-record JSON array to v0/infos/. The first record carries the address text,
     * latitude, longitude and this screen's typeId, and the second carries the place name under
     * typeId 8. For example, with typeId 6 the body is
     * [{"valueStr":addr,"valueStr2":lat,"valueStr3":lon,"valueInt":0,"typeId":6},{"valueStr":mark,"typeId":8}].
     * A null field is left out, because JSONObject.put removes the key for null. The upload
     * listener receives the same entity.
     */
    final void saveAddress(final CompanyAddressEntity address) {
        String url = ServerUrls.BASE_URL + "v0/infos/";
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("valueStr", address.getAddressStr());
            object.put("valueStr2", address.getLatitude());
            object.put("valueStr3", address.getLongitude());
            object.put("valueInt", 0);
            object.put("typeId", typeId);
            array.put(object);

            JSONObject object2 = new JSONObject();
            object2.put("valueStr", address.getAddressMark());
            object2.put("typeId", 8);
            array.put(object2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this,
                Request.Method.POST, url, array.toString(),
                new CompanyAddressUploadListener(this, address), new ChangeCompanyAddressErrorListener(this)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit. Only trimmed non-empty text starts a search, so clearing the box
        // leaves the previous results on screen.
        String newText = s.toString().trim();
        if (!InputCheckUtil.isEmpty(newText)) {
            searchKeyword();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void searchKeyword() {
        keyword = InputCheckUtil.getText(keyWordEdit);
        if ("".equals(keyword)) {
            return;
        }

        doPoiSearch();
    }

    /**
     * Builds a new query for keyword within city (first page, 30 per page). poiQuery is replaced
     * before the asynchronous search starts, so onPoiSearched can recognize replies to older
     * queries.
     */
    protected void doPoiSearch() {
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyword, "", city);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageNum);

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);

        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only result code 1000 counts as success. Any other code, a null result or query, or an
        // empty page shows the no_result toast, while a result for an older query is dropped
        // without a toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        // The list is cleared only after a non-empty page arrives, so an empty
                        // reply keeps the previous entries, including the preselected address.
                        searchResults.clear();
                        for (int i = 0; i < poiItems.size(); i++) {
                            PoiItem poi = result.getPois().get(i);
                            CompanyAddressEntity item = new CompanyAddressEntity();
                            item.setAddressMark(poi.getTitle());
                            item.setAddressStr(poi.getSnippet());
                            item.setLatitude(String.valueOf(poi.getLatLonPoint().getLatitude()));
                            item.setLongitude(String.valueOf(poi.getLatLonPoint().getLongitude()));
                            searchResults.add(item);
                        }
                        // Message 1 hands the list update to SearchHandler.
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastUtils.showLongToast(ChangeCompanyAddressActivity.this, R.string.no_result);
                    }
                }
            } else {
                ToastUtils.showLongToast(ChangeCompanyAddressActivity.this, R.string.no_result);
            }
        } else {
            ToastUtils.showLongToast(ChangeCompanyAddressActivity.this, R.string.no_result);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    /**
     * Handles only message 1, and returns early once the weak reference no longer yields the
     * activity.
     */
    private class SearchHandler extends Handler {
        private WeakReference<Context> contextRef;

        public SearchHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChangeCompanyAddressActivity activity = (ChangeCompanyAddressActivity) contextRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Replaces the adapter contents with searchResults and makes the full list
                    // visible.
                    searchAdapter.clear();
                    fullListView.setVisibility(View.VISIBLE);
                    searchAdapter.addAll(searchResults);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws a single marker at the given point and jumps the camera there at zoom level 20.
     */
    void moveMarker(double latitude, double longitude) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.change_address_marker_location_bg));
        LatLng ll = new LatLng(latitude, longitude);
        markerOptions.position(ll);

        // aMap.clear removes every previous overlay, so only one marker remains.
        aMap.clear();
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 20f));
    }

    /**
     * Guards the one-time copy of the first good fix into location and city, so later fixes do not
     * overwrite a city the user picked.
     */
    private boolean firstLocate = true;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are not forwarded to the map. Nothing happens after
        // deactivate, because locationListener is null then.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(aMapLocation);
            }
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0 && firstLocate) {
                location = aMapLocation;
                firstLocate = false;
                city = aMapLocation.getCity();
                cityView.setText(city);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置mLocationOption
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the city picker started from onClick. The chosen city arrives in the
        // "name" extra and limits later searches, and a null Intent leaves the city unchanged.
        if (101 == requestCode && data != null) {//修改城市
            city = data.getStringExtra("name");
            cityView.setText(city);
        }
    }

    /**
     * The dialog asks whether to discard the change; its cancel callback, onCancel, finishes the
     * activity.
     */
    private void initDialog() {
        dialog = new ConfirmDialog(this);
        dialog.init();
        dialog.setOnCancelListener(this);
        dialog.setMessage("是否放弃此更改");
    }

    @Override
    public void onCancel() {
        finish();
    }
}
