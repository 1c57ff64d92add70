/*
 * Two-level domain picker: the first list shows parent domains from an asset JSON and the second
 * shows the child domains of selectedParent. Saving posts the parent and the chosen child to the
 * server. selectedParent starts as the first parent, and childItems backs childAdapter, which
 * loadChildDomains fills. Listener objects holding this activity call saveDomain to post and
 * saveSecondaryDomain to write a child into the stored user info.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.DomainAdapter;
import com.rennovex.matchup.analysis.DomainListResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSelectDomainActivity extends BaseActivity{
	private CustomTitleBar titleBar;     
	private ListView parentListView;
	ListView childListView;
	int domainId;
	DomainAdapter parentAdapter;
	ArrayAdapter<String> childAdapter;
	DomainListResponse domainData = new DomainListResponse();
	
	ArrayList<String> childItems = new ArrayList<String>();
	/**
	 * Sent as valueStr by saveDomain; initLists sets it to the first parent.
	 */
	String selectedParent = "";
	private static final String DOMAIN_DATA_FILE = "domain/domain_data.json";
	
	int type = 0;
	
	public static Intent createIntent(Context context, int typeId) {
		Intent intent = new Intent(context, ChangeSelectDomainActivity.class);
		intent.putExtra("typeid", typeId);
		return intent;
	}
	public static Intent createIntentWithTypeIds(Context context, int typeId, int type) {
		Intent intent = new Intent(context, ChangeSelectDomainActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("typeid", typeId);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_select_domain);
		// Defaults to 4 when "typeid" is absent and is sent as typeId.
		domainId = getIntent().getIntExtra("typeid", 4);
		type = getIntent().getIntExtra("type", 0);
		initTitleBar();
		loadDomainData();
		initLists();
	}
	
	private void loadDomainData() {
		domainData = DomainListResponse.fromJson(HighlightUtils.readAssetText(getApplicationContext(), DOMAIN_DATA_FILE));
	}
	
	private void initLists(){
		// The asset must list at least one parent, or get(0) throws.
		selectedParent = domainData.domainJoined.get(0);
		parentListView = (ListView)findViewById(R.id.change_domain_father_listview);
		parentAdapter = new DomainAdapter(this, domainData.domainJoined);
		parentListView.setAdapter(parentAdapter);
		parentListView.setOnItemClickListener(new ChangeSelectDomainItemClickListener(this));
		childListView = (ListView)findViewById(R.id.change_domain_child_listView);
	    childAdapter = new ArrayAdapter<String>(this, R.layout.item_change_domain_child_listview, childItems);
		// Filled before the adapter is attached, so the first parent's children show at once.
		loadChildDomains(selectedParent);
		childListView.setAdapter(childAdapter);
	}
	
	private void initTitleBar(){
		titleBar = (CustomTitleBar)findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new ChangeSelectDomainBackListener(this));
		titleBar.setRightLayoutVisibility(View.VISIBLE);
		titleBar.setRightTextViewVisibility(View.VISIBLE);
		titleBar.setRightTextViewText("保存");
		titleBar.setRightLayoutClickListener(new ChangeSelectDomainConfirmListener(this));
	}
	
	/**
	 * Posts a one-element array [{"valueStr": selectedParent, "valueStr2": valueStr, "valueInt":
	 * 0, "typeId": domainId}] and passes valueStr on to the response listener.
	 */
	final void saveDomain(String valueStr) {
		showLoadingDialog();
		
		String url = ServerUrls.BASE_URL + "v0/infos/";
	    JSONArray array = new JSONArray();
	    try {
			JSONObject jobj;
			jobj = new JSONObject();
				jobj.put("valueStr", selectedParent);
				jobj.put("valueStr2", valueStr);
				jobj.put("valueInt", 0);
				jobj.put("typeId", domainId);	
			array.put(jobj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.POST, url, array.toString(), 
                new ChangeSelectDomainResponseListener(this, valueStr), new ChangeSelectDomainErrorListener(this)));
	}
	
	/**
	 * Loads the stored entity, sets only secDomain, and saves the entity back.
	 */
	final void saveSecondaryDomain(String valueStr) {
        UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
        userInfo.setSecDomain(valueStr);
        PreferenceStore.saveUserInfo(getApplicationContext(), userInfo);
	}
	
	/**
	 * Appends without clearing, so switching parents needs childAdapter cleared first or the old
	 * children remain. Parent "X" gathers secDomain from every item whose domain equals "X", in
	 * asset order.
	 */
	final void loadChildDomains(String parent) {
		ArrayList<String> childDomains = new ArrayList<String>();
		for (DomainListResponse.DomainItem item : domainData.items) {
			if (item.domain.equals(parent)) {
				childDomains.add(item.secDomain);
			}
		}
		childAdapter.addAll(childDomains);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels queued requests tagged "VolleyPatterns" when the screen is destroyed.
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");;
	}
}
