/*
 * Shows the user's cloud cards in a swipeable list, reloads them from the server each time the
 * screen resumes, and switches between that list and an empty view. onCreate connects a
 * CloudCardRequest to this activity as its callback, then builds the views and listeners. onResume
 * starts the load, and the loader answers through onList when it has cards or through onResult
 * when it does not; either path may inflate the empty view. Listener classes in this package
 * receive this activity and reach its private delete through callDeleteCard. Each request is
 * tagged with this activity, so onDestroy can cancel any that are still pending.
 */
package com.rennovex.matchup.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.CloudCardAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.request.CloudCardRequest;
import com.rennovex.matchup.widget.CommonEditText;
import com.rennovex.matchup.widget.CustomTitleBar;
import com.rennovex.matchup.widget.swipelistview.SwipeMenuListView;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.BaseJsonRequester;
import mobile.framework.utils.volley.core.DataCallback;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.android.volley.Request;

public class CloudCardActivity extends BaseActivity implements DataCallback<CloudCardDataEntity> {

	protected CustomTitleBar titleBar;
	private LinearLayout contentLayout;
	protected CommonEditText searchEdit;
	private SwipeMenuListView cardListView;

	private BaseJsonRequester<CloudCardDataEntity> dataLoader;
	CloudCardAdapter adapter;
	/**
	 * The list given to the adapter in initViews; onList changes the rows through the adapter
	 * rather than through this field.
	 */
	protected List<CloudCardDataEntity> cardList = new ArrayList<CloudCardDataEntity>();

	// called from the listener classes of this package
	static void callDeleteCard(CloudCardActivity activity, int itemPosition) {
		activity.deleteCard(itemPosition);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_card);
		dataLoader = new CloudCardRequest(this);
		// The callback must be in place before the first load; that load starts in onResume, which
		// runs after onCreate.
		dataLoader.setCallback(this);
		initViews();
		initListeners();
	}

	private void loadCards() {
		// Passing this activity as the context tags the request, so cancelAll in onDestroy can
		// drop it.
		dataLoader.loadWithContext(ServerUrls.API_BASE_URL + "v0/addresses/", this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list each time another screen in
		// front of this one closes.
		loadCards();
	}

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, CloudCardActivity.class);
		return intent;
	}

	private void initListeners() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		cardListView.setOnTouchListener(new CloudCardTouchListener(this));
	}

	protected void initViews() {

		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftLayoutClickListener(new CloudCardFinishListener(this));
		contentLayout = (LinearLayout) findViewById(R.id.linearlayout);
		
		findViewById(R.id.add_cloud_card_btn).setOnClickListener(new CloudCardCreateListener(this));
		searchEdit = (CommonEditText) findViewById(R.id.cloud_search_edit);

		cardListView = (SwipeMenuListView) findViewById(R.id.cloud_card_listview);
		adapter = new CloudCardAdapter(this, 0, cardList);
		cardListView.setAdapter(adapter);

		// create menu
		CloudCardSwipeMenuCreator swipeCreator = new CloudCardSwipeMenuCreator(this);

		cardListView.setMenuCreator(swipeCreator);

		// set item click listener
		cardListView.setOnMenuItemClickListener(new CloudCardMenuItemClickListener(this));

		cardListView.setOnItemClickListener(new CloudCardItemClickListener2(this));

	}

	private void deleteCard(int itemPosition) {
		// The given value goes straight into the path, so 5 yields ".../v0/address/5/". The
		// outcome goes to the share success and error listener classes.
		String url = ServerUrls.API_BASE_URL + "v0/address/" + itemPosition + "/";
		// request method 3: DELETE
		RequestManager.getInstance(this).addRequestWithContext(new LoginAwareJsonRequest(this, Request.Method.DELETE, url, new CloudCardShareSuccessListener(this), new CloudCardShareErrorListener(this)), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending load and delete requests tagged with this activity when it is destroyed.
		RequestManager.getInstance(this).cancelAll(this);
	}

	@Override
	public void onList(List<CloudCardDataEntity> list) {
		// An empty list does not clear the adapter. Rows already shown stay in it, hidden with
		// contentLayout behind the empty view.
		if (list.size() > 0) {
			// Reverses the received list in place before display, so the last card the server sent
			// becomes the first row.
			Collections.reverse(list);
			contentLayout.setVisibility(View.VISIBLE);
			// emptyView stays null until showEmptyView2 has run once, so this guard avoids
			// touching a view that was never inflated.
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			// Clearing before adding replaces the rows instead of appending, so repeated resumes
			// do not duplicate cards.
			adapter.clear();
			adapter.addAll(list);
		}
		else{
			showEmptyView2();
		}
	}
	
	private LinearLayout emptyView;
	
	@Override
	public void onResult(String result, String code) {
		// Any non-list result shows the empty view, whatever its code.
		showEmptyView2();
	}
	
	private void showEmptyView2() {
		// A ViewStub can be inflated only once, so the null check inflates it on the first call
		// only. Every call hides contentLayout and shows the empty view.
		if (emptyView == null) {
			emptyView = (LinearLayout) ((ViewStub) findViewById(R.id.viewstub)).inflate();
			emptyView.setOnClickListener(new CloudCardAddListener(this));
		}
		contentLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

}
