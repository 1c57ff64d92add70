/*
 * Lets the user pick up to three schools, shown as removable chips, and posts the list to the
 * server. selectedSchools holds the chosen names and is seeded from the "title" extra, while
 * college names come from an asset JSON and hot schools from ParseStyle. Typed text or a search
 * action reaches searchSchools, whose matches fill a list through an adapter backed by
 * searchResults. Listener objects hold this activity and call back into the package-private final
 * methods to add, remove, check and save. saveSchools sends the list together with typeId.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.CollegeListResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.ParseStyle;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSchoolActivity extends BaseActivity{
	protected CustomTitleBar titleBar;
	/**
	 * Read from the "typeid" extra, defaulting to 1, and sent with the saved list.
	 */
	int typeId;
	EditText searchEdit;
	LinearLayout hotLayout;
    private FlowLinearLayout hotFlowLayout;// 热门标签 
	FlowLinearLayout checkedFlowLayout;
	ListView listView;
	private ArrayAdapter<String> adapter;
	
	ArrayList<String> selectedSchools = new ArrayList<String>();
	ArrayList<String> hotSchools = new ArrayList<String>();
	private CollegeListResponse collegeData = new CollegeListResponse();
	private static final String COLLEGES_DATA_FILE = "school/colleges_data.json";
	/**
	 * ArrayAdapter keeps this list as its backing store, so adapter.clear and addAll in
	 * searchSchools change it too, and isSchoolSelected reads it.
	 */
	ArrayList<String> searchResults = new ArrayList<String>();
	
	int type = 0;
	
	public static Intent createIntentWithTitles(Context context, int typeId, ArrayList<String> titles) {
		Intent intent = new Intent(context, ChangeSchoolActivity.class);
		intent.putExtra("typeid", typeId);
		intent.putStringArrayListExtra("title", titles);
		return intent;
	}
	public static Intent createIntentWithTypeIds(Context context, int typeId, int type) {
		Intent intent = new Intent(context, ChangeSchoolActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("typeid", typeId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_school);	
		typeId = getIntent().getIntExtra("typeid", 1);
		type = getIntent().getIntExtra("type", 0);
		ArrayList<String> allSchools = getIntent().getStringArrayListExtra("title");
		// Only createIntentWithTitles sets "title"; with createIntentWithTypeIds the extra is null
		// and the selection starts empty.
		if (allSchools != null) selectedSchools.addAll(allSchools);
		initTitleBar();
		// Loaded before initViews because initHotSchools builds its chips from hotSchools.
		loadCollegeData();
		initViews();
	}
	
	private void initViews() {
        searchEdit = (EditText) findViewById(R.id.common_et_account);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(textWatcher);
        hotLayout = (LinearLayout)findViewById(R.id.change_school_hot_layout);
        hotFlowLayout =(FlowLinearLayout)findViewById(R.id.change_school_hot_addlayout);
        checkedFlowLayout = (FlowLinearLayout)findViewById(R.id.change_school_checked_addlayout);
        listView = (ListView)findViewById(R.id.change_school_listView);
        adapter = new ArrayAdapter<String>(this, R.layout.item_change_job_listview, searchResults);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChangeSchoolItemClickListener(this));
        
        // A preset selection replaces the hot-school panel with chips; addSelectedSchool stops at
        // three chips, so a longer preset shows the limit toast while every name stays in
        // selectedSchools.
        if (selectedSchools != null && selectedSchools.size() > 0) {
        	checkedFlowLayout.setVisibility(View.VISIBLE);
        	hotLayout.setVisibility(View.GONE);
        	for (int i = 0; i < selectedSchools.size(); i++) {
        		addSelectedSchool(selectedSchools.get(i));
        	}
        }
        initHotSchools();
        listView.setOnTouchListener(new ChangeSchoolTouchListener(this));
	}
	
	TextWatcher textWatcher = new ChangeSchoolTextWatcher(this);
	TextView.OnEditorActionListener editorActionListener = new ChangeSchoolEditorActionListener(this);

	private void loadCollegeData() {
		collegeData = CollegeListResponse.parseColleges(HighlightUtils.readAssetText(this, COLLEGES_DATA_FILE));
		hotSchools.addAll(ParseStyle.getHotSchoolFromJson(getApplicationContext()));
	}
	/**
	 * The keyword itself comes first so the typed text can be picked even with no match, followed
	 * by each non-empty college name containing it, case-sensitively. For "Tech" the list is
	 * "Tech" and then each name containing "Tech"; an empty keyword lists every non-empty name,
	 * since indexOf("") is 0.
	 */
	final void searchSchools(String keyword) {
		ArrayList<String> schoolLists = new ArrayList<String>();
		schoolLists.add(keyword);
		for (CollegeListResponse.CollegeItem college : collegeData.colleges) {
			if (!"".equals(college.collegeName)
					&& college.collegeName.indexOf(keyword) >= 0) {
				schoolLists.add(college.collegeName);
			}
		}
		listView.setVisibility(View.VISIBLE);
		adapter.clear();
		adapter.addAll(schoolLists);
	}
	
	private void initHotSchools() {
		for(int i = 0; i < hotSchools.size(); i++){
			View child = LayoutInflater.from(this).inflate(R.layout.item_change_hot_school_textview, null);
			TextView textView = (TextView)child.findViewById(R.id.item_change_school_textview);	
			// Only the first hot chip gets explicit pixel margins (30 left, 20 right, 15 bottom);
			// the others keep the inflated layout's params.
			if(i == 0){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(30, 0, 20, 15);
				textView.setLayoutParams(params);
			}
			textView.setText(hotSchools.get(i));	
			// The listener receives the index into hotSchools rather than the name.
			textView.setOnClickListener(new ChangeSchoolAddClickListener(this, i));
			hotFlowLayout.addView(child);
		}
	}
	
	/**
	 * Adds only a chip view and leaves selectedSchools unchanged. When three chips already exist
	 * it refuses and shows a long toast saying at most three tags can be added.
	 */
	final void addSelectedSchool(String title) {
		if (checkedFlowLayout.getChildCount() > 2) {
			ToastUtils.showLongToast(getApplicationContext(), "最多只能添加三个标签");
			return;
		}
		View child = LayoutInflater.from(this).inflate(R.layout.item_change_school_textview, null);
	    TextView textView = (TextView)child.findViewById(R.id.item_change_school_textview);	
	    ImageView img =(ImageView)child.findViewById(R.id.change_school_delete_img);
	    img.setOnClickListener(new ChangeSchoolRemoveClickListener(this, child, img));
		// The image's tag holds the name and the chip's tag holds the image, so the remove
		// listener can get back to the title from either view.
		img.setTag(title);
		child.setTag(img);
	    textView.setText(title); 
		checkedFlowLayout.addView(child);
	}
	
	/**
	 * Compares with title.equals, so title must not be null; the chip view is left for the caller
	 * to remove.
	 */
	final void removeSelectedSchool(String title) {
		if (selectedSchools != null && selectedSchools.size() > 0) {
			for (int i = 0; i < selectedSchools.size(); i++) {
				if (title.equals(selectedSchools.get(i))) {
					selectedSchools.remove(i);
				}
			}
		}
	}
	
	/**
	 * Returns false whenever searchResults is empty, before selectedSchools is examined; otherwise
	 * it returns true only on an exact equals match.
	 */
	final boolean isSchoolSelected(String title) {
		if (searchResults == null || searchResults.size() <= 0) {
			return false;
		}
		for (int i = 0; i < selectedSchools.size(); i++) {
			if (title.equals(selectedSchools.get(i))) {
				return true;
			}
		}
		return false;
	}
	
	private void initTitleBar(){
		titleBar = (CustomTitleBar)findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new ChangeSchoolBackListener(this));
		titleBar.setRightLayoutVisibility(View.VISIBLE);
		titleBar.setRightTextViewVisibility(View.VISIBLE);
		titleBar.setRightTextViewText("保存");
		titleBar.setRightLayoutClickListener(new ChangeSchoolDoneClickListener(this));
	}
	
	/**
	 * Posts a one-element array [{"typeId": typeId, "valueStrArray": [names]}] with null names
	 * skipped; the stored user info is read here and handed to the response listener.
	 */
	final void saveSchools() {
		showLoadingDialog();
		String url = ServerUrls.BASE_URL + "v0/infos/";
        UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
	    JSONArray array = new JSONArray();
	    try {
			JSONObject jobj;
			jobj = new JSONObject();
				jobj.put("typeId", typeId);
				JSONArray valArray = new JSONArray();
					for (int j = 0; j < selectedSchools.size(); j++) {
						String valStr = (String) selectedSchools.get(j);
						if (valStr != null) {
							valArray.put(valStr);
						}
					}
				jobj.put("valueStrArray", valArray);
			array.put(jobj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.POST, url, array.toString(), 
                new ChangeSchoolResponseListener(this, userInfo), new ChangeSchoolErrorListener(this)));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests tagged "VolleyPatterns" when the screen is destroyed.
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");;
	}
}
