/*
 * Searches one group's members locally. onCreate takes the group id from the intent, wires the
 * list, the cancel button and the search box, and requests the group's details at once.
 * filterMembers matches only against groupDetail, so a search before that field is set finds
 * nothing. Results go to SearchResultAdapter together with the keyword, and an empty result clears
 * the list and shows a centered toast. The listeners are created as fields holding this activity,
 * and onDestroy cancels requests queued under the shared tag.
 */
package com.rennovex.matchup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.SearchResultAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

/**群成员搜索界面
 */
public class GroupSearchListActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private TextView cancelButton;

	EditText searchEdit;//搜索框
	LinearLayout noticeLayout;//提示

	private SearchResultAdapter adapter;

	MatchupResponse groupDetail;//群详细信息

	/**
	 * Reused for every search: filterMembers and clearResults empty it in place rather than
	 * replacing it, and the adapter is handed this same list object.
	 */
	ArrayList<MatchupResponse.MemberScore> filteredMembers = new ArrayList<MatchupResponse.MemberScore>();//用户列表
	String groupId;//群ID

	View.OnTouchListener touchListener = new SearchListTouchListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener(this);
	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	TextWatcher textWatcher = new GroupSearchListTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);

		groupId = getIntent().getStringExtra("groupId");

		initViews();
	}

	private void initViews() {//初始化界面
		adapter = new SearchResultAdapter(mActitity);

		listView = (ListView) findViewById(R.id.group_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(touchListener);

		noticeLayout = (LinearLayout) findViewById(R.id.group_notice_layout);

		cancelButton = (TextView) findViewById(R.id.group_list_cancel);
		cancelButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.group_list_search_edit);
		// IME_ACTION_SEARCH makes the keyboard offer a search action, which reaches
		// editorActionListener.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.addTextChangedListener(textWatcher);

		// Issued once from initViews; groupDetail stays null until it is set elsewhere, and until
		// then every search yields the empty-result toast.
		loadGroup(groupId);
	}

	public void loadGroup(String groupId) {//下载群详细信息
		// For id "42" this builds BASE_URL + "v0/group/42/", the group detail endpoint whose
		// answer holds the member list.
		String requestUrl = ServerUrls.BASE_URL + "v0/group/"+ groupId +"/";
		LoginAwareJsonRequest listGroupsRequest = new LoginAwareJsonRequest(
				this, Request.Method.GET, requestUrl,
				new SearchResponseListener(this), new SearchErrorListener(this));
		RequestManager.getInstance(this).addRequest(listGroupsRequest);
	}

	/**
	 * Clears the previous result first, then keeps members whose name, company, title or phone
	 * number contains filter. When filter is empty or groupDetail has not arrived yet, nothing
	 * is matched and the empty-result toast is shown.
	 */
	final void filterMembers(String filter) {//搜索成员
		filteredMembers.clear();
		if(!TextUtils.isEmpty(filter) && groupDetail != null) {
			// Each field gets a plain, case-sensitive substring test: filter "138" matches phone
			// number "13800001111" because indexOf returns 0, and a field that HighlightUtils
			// reports as empty is skipped.
			for(MatchupResponse.MemberScore member: groupDetail.notice.memberScores) {
				boolean match = false;
				if(!HighlightUtils.isEmpty(member.userInfo.realName) && member.userInfo.realName.indexOf(filter) >= 0) {
					match = true;
				}
				if(!HighlightUtils.isEmpty(member.userInfo.company) && member.userInfo.company.indexOf(filter) >= 0) {
					match = true;
				}
				if(!HighlightUtils.isEmpty(member.userInfo.realName) && member.userInfo.realName.indexOf(filter) >= 0) {
					match = true;
				}
				if(!HighlightUtils.isEmpty(member.userInfo.jobTitle) && member.userInfo.jobTitle.indexOf(filter) >= 0) {
					match = true;
				}
				if(!HighlightUtils.isEmpty(member.userInfo.phoneNumber) && member.userInfo.phoneNumber.indexOf(filter) >= 0) {
					match = true;
				}
				if(match) {
					filteredMembers.add(member);
				}
			}
			adapter.setItems(filteredMembers);
			adapter.setKeyword(filter);

			// Setting the adapter on the ListView again makes it redraw with the new items and
			// keyword.
			listView.setAdapter(adapter);
		}

		// Also reached when filter is empty or groupDetail is null, because the list was already
		// cleared at the top of the method.
		if(filteredMembers.size() == 0) {//用户搜索列表为空时显示提示
			clearResults();
			Toast toast = Toast.makeText(this, R.string.common_searched_empty, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * Empties the shared list and notifies the adapter so the ListView drops rows it is already
	 * showing.
	 */
	final void clearResults() {
		filteredMembers.clear();
		adapter.setItems(filteredMembers);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_list_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request still queued under this tag so no group detail arrives after the
		// screen is gone.
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}
}
