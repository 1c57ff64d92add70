/*
 * Screen for picking a hometown city and, unless typeId is 101, posting the choice to the server.
 * onCreate reads the extras, sets up the title bar, starts a background load of city data and then
 * binds the list, letter bar and header views. The loader, the handler and each listener class are
 * given this activity, and the fields they can reach (cities, hotSchools, cityId, hometown,
 * typeId) are package-visible. Saving goes through saveInfo, which posts the chosen city, and
 * saveHomeCity, which writes hometown into the locally stored user profile.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.HometownAdapter;
import com.rennovex.matchup.analysis.CityProductParser;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.widget.BladeView;
import com.rennovex.matchup.widget.CustomTitleBar;
import com.rennovex.matchup.widget.MySectionIndexer;
import com.rennovex.matchup.widget.PinnedHeaderListView;

import java.util.ArrayList;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class ChangeHometownActivity extends BaseActivity {
	private CustomTitleBar titleBar;
	PinnedHeaderListView listView;
    View headerView;
    FlowLinearLayout flowLayout;
	HometownAdapter adapter;
    MySectionIndexer sectionIndexer;
    int[] sectionPositions;
    TextView hometownText;
    int type;
    String hometown = null;
    /**
     * Section labels: one header entry ahead of the 26 letters A to Z, 27 in all, so a letter's
     * index is its alphabet position (A is 1, Z is 26).
     */
    String[] letters = new String[] { "热门城市", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z" };
	protected static final int DEFAULT_TYPE = 1;
	/**
	 * Matched against each city's proId in getSelectedCityName. It starts as "1", so a save with
	 * no other selection reports the city whose proId is "1", or an empty name if there is none.
	 */
	String cityId = "1";
	CityProductParser parser = new CityProductParser();
	ArrayList<CityProductParser.ProductItem> cities = new ArrayList<CityProductParser.ProductItem>();
	ArrayList<CityProductParser.CityItem> schools = new ArrayList<CityProductParser.CityItem>();
    ArrayList<CityProductParser.CityItem> hotSchools = new ArrayList<CityProductParser.CityItem>();
	int typeId;
	/**
	 * Leaves out the "type" extra, so onCreate falls back to 0 for type.
	 */
	public static Intent createIntent(Context context, int typeId, String name) {
		Intent intent = new Intent(context, ChangeHometownActivity.class);
		intent.putExtra("typeid", typeId);
		intent.putExtra("name", name);
		return intent;
	}
	
	public static Intent createIntent(Context context, int typeId,	String name, int type) {
		Intent intent = new Intent(context, ChangeHometownActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("type", type);
		intent.putExtra("typeid", typeId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_hometown);
		// Defaults apply only when an extra is absent: type 0, typeid 14. Both createIntent
		// overloads always put typeid, so 14 is reached only when the activity is started some
		// other way.
		type = getIntent().getIntExtra("type", 0);
		typeId = getIntent().getIntExtra("typeid", 14);
		hometown = getIntent().getStringExtra("name");
		initTitleBar();
		loadCityData();
		initViews();
	}

	private void initTitleBar() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new ChangeHometownBackClickListener(this));
		// type id 101 is used for plain city selection without saving
		if (101 != typeId) {
			titleBar.setRightLayoutVisibility(View.VISIBLE);
			titleBar.setRightTextViewVisibility(View.VISIBLE);
			titleBar.setRightTextViewText("保存");
			titleBar.setRightLayoutClickListener(new ChangeHometownConfirmClickListener(this));
		} else {
			titleBar.setTitle("城市选择");
		}
	}

   private void loadCityData() {
       ChangeHometownLoadDataTask task = new ChangeHometownLoadDataTask(this);
       new Thread(task).start();
    }
	
   private void initViews() {
        hometownText = (TextView) findViewById(R.id.change_hometown_text);
        if (!TextUtils.isEmpty(hometown)) {
        	hometownText.setText(hometown);
        }
        listView = (PinnedHeaderListView) findViewById(R.id.mListView);
        
        BladeView mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
        mLetterListView
              .setOnItemClickListener(new ChangeHometownBladeListener(this));
  
        // Inflated without a parent, so the root's layout parameters from XML are not applied.
        // flowLayout inside it is where addHotSchoolViews places the hot-school buttons.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.item_change_hometown_listview_layout, null);
        flowLayout = (FlowLinearLayout) headerView.findViewById(R.id.change_hometown_layout);
        listView.setOnItemClickListener(new ChangeHometownItemClickListener(this));
    }
	
	/**
	 * Adds one button per hot school to flowLayout and passes the loop index, so a click maps back
	 * to the same position in hotSchools. Existing children are not removed, so each call appends
	 * another full set.
	 */
	final void addHotSchoolViews() {
	    for (int i = 0; i < hotSchools.size(); i++) {
            View view = LayoutInflater.from(ChangeHometownActivity.this)
                    .inflate(R.layout.item_change_hot_school_textview, null);
            TextView textView = (TextView) view
                    .findViewById(R.id.item_change_school_textview);
            textView.setText(hotSchools.get(i).name);
            textView.setOnClickListener(new ChangeHometownCityClickListener(this, i));
            flowLayout.addView(view);
        }
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null drops every pending message and callback on the handler, so nothing queued
		// for this screen runs after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}
	
	/**
	 * Built by a field initializer, so it exists from construction, before onCreate starts the
	 * load thread.
	 */
	Handler handler = new ChangeHometownHandler(this);

	/**
	 * Linear search of cities for the entry whose proId equals cityId, and the first match wins.
	 * An empty list or no match yields an empty string, which saveInfo then sends as valueStr.
	 */
	final String getSelectedCityName() {
        for (int i = 0; i < cities.size(); i++) {
            if (cityId.equals(cities.get(i).proId)) {
               return cities.get(i).name;
            }
        }
	    return "";
	}
		
	final void saveInfo() {
        showLoadingDialog();
        String url = ServerUrls.BASE_URL + "v0/infos/";
        // {"valueStr": "xxx", "typeId": 0},
        JSONArray array = new JSONArray();
        // Builds one entry, e.g. {"valueStr":<city name>,"valueStr2":<hometown>,"typeId":14} for
        // the default typeId. If a put throws, the object is never added and an empty array is
        // posted.
        try {
            JSONObject object = new JSONObject();
            object.put("valueStr", getSelectedCityName());
            object.put("valueStr2", hometown);
            object.put("typeId", typeId);
            array.put(object);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestManager.getInstance(ChangeHometownActivity.this)
                .addRequest(new LoginAwareJsonRequest(ChangeHometownActivity.this,
                        Request.Method.POST, url, array.toString(),
                        new ChangeHometownSaveResponseListener(this), new ChangeHometownErrorListener(this)));
    }
	
	final void saveHomeCity() {
	    // Read-modify-write of the stored profile: only homeCity changes, and the other loaded
	    // fields are written back as they were.
	    UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
        userInfo.setHomeCity(hometown);
        PreferenceStore.saveUserInfo(getApplicationContext(), userInfo);
	}
}
