/*
 * Shows the members of one group as a searchable contact list and lets the user call, email or
 * copy a member's contact detail. onCreate reads the group id from the intent and queues a GET for
 * the group, then binds the views and listeners. The response is turned into EaseUser entries by
 * loadContacts, which sorts them and refreshes the list. A bottom dialog offers actions on
 * contactValue, and operateType chooses between dialing and email. Requests still queued under
 * "VolleyPatterns" are cancelled when the screen is destroyed.
 */
package com.rennovex.matchup.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.EaseContactList;
import com.easemob.easeui.widget.EaseTitleBar;
import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.widget.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

/**
 * 联系人列表页
 *
 */
public class GroupContactsActivity extends BaseActivity implements OnClickListener {

	protected EaseContactList contactList;
	
	protected EditText queryEdit;
	protected ImageButton clearButton;
	protected ListView listView;
	/**
	 * The list handed to contactList.init. loadContacts appends to this same object and then calls
	 * refresh.
	 */
	protected List<EaseUser> users = new ArrayList<EaseUser>();

	Dialog operateDialog;
	TextView operateView;
	String groupId,leaderId;
	String contactValue;
	/**
	 * Stays -1 until it is set elsewhere. onClick acts on the operate view only for 1 (dial) or 2
	 * (email), so any other value leaves that view doing nothing.
	 */
	int operateType =-1;
	protected EaseTitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_contacts);
		// The member request is queued here, before initViews, but loadContacts uses contactList.
		// The response must therefore be handled after initViews and initListeners have run.
		loadIntentData();
		initViews();
		initListeners();
	}

	private void loadIntentData() {
		groupId = getIntent().getStringExtra("groupId");
		leaderId = getIntent().getStringExtra("group_leaderid");
		loadGroupMembers();
	}

	/**
	 * The extra keys must match the ones loadIntentData reads: "groupId" and "group_leaderid".
	 */
	public static Intent newIntent(Context mContext , String leaderId , String groupId) {
		Intent intent = new Intent(mContext , GroupContactsActivity.class);
		intent.putExtra("group_leaderid", leaderId);
		intent.putExtra("groupId", groupId);
		return intent;
	}

	
	/**
	 * Builds a full-width dialog anchored to the bottom of the screen. Its operate, copy and
	 * cancel views all route to this activity's onClick, and a tap outside closes it.
	 */
	private void initOperateDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_group_contacts_item, null);
		operateDialog = new CommonDialog.Builder(this).setContentView(dialogView)
				.setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).setStyle(R.style.pop_dialog).createDialog();
		operateView = (TextView)dialogView.findViewById(R.id.operate);
		operateView.setOnClickListener(this);
		dialogView.findViewById(R.id.copy).setOnClickListener(this);
		dialogView.findViewById(R.id.cancel).setOnClickListener(this);

		operateDialog.getWindow().setGravity(Gravity.BOTTOM);
		operateDialog.setCanceledOnTouchOutside(true);
	}


	/**
	 * Each member becomes an EaseUser keyed by user id, carrying the name, email, phone and
	 * avatar. Its initial letter is set so EaseUserComparator can order it. Entries are appended
	 * without clearing users, so two calls would list every member twice.
	 */
	final void loadContacts(ArrayList<MatchupResponse.MemberScore> members) {
		for (MatchupResponse.MemberScore memberScore : members) {
			EaseUser user = new EaseUser(memberScore.userInfo.userid);
			user.setNick(memberScore.userInfo.realName);
			user.setEmail(memberScore.userInfo.email);
			user.setPhoneNumber(memberScore.userInfo.phoneNumber);
			user.setAvatar(memberScore.userInfo.avatar);
			EaseCommonUtils.setUserInitialLetter(user);
			users.add(user);
		}
		Collections.sort(users, new EaseUserComparator(this));
		contactList.refresh();
	}

	private void initListeners() {
		initOperateDialog();
		// contactList gets the same users list object that loadContacts fills later.
		contactList.init(users,new ContactsChildClickListener(this));
		queryEdit.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	protected void initViews() {
		titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("圈友通讯录");
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new BackClickListener(this));
		titleBar.setRightLayoutVisibility(View.GONE);
		contactList = (EaseContactList) findViewById(R.id.contact_list);
		listView = contactList.getListView();
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		queryEdit= (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.operate:
			if (1==operateType) {
				// ACTION_CALL dials at once instead of opening the dialer, so it needs the
				// call-phone permission. The dialog is left open on this path and on the email
				// path.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactValue));
				startActivity(intent);
			}else if(2==operateType){
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:" + contactValue));// 只有邮件客户端才会响应
				// The subject and body are fixed strings; only the address comes from
				// contactValue.
				intent.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
				intent.putExtra(Intent.EXTRA_TEXT, "这是内容");
				startActivity(intent);
			}
			break;
		case R.id.copy:
			// Copies contactValue whichever kind it is, confirms with a toast, and closes the
			// dialog.
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(contactValue);
			ToastUtils.showLongToast(this, "复制成功");
			operateDialog.dismiss();
			break;
		case R.id.cancel:
			operateDialog.dismiss();
			break;

		default:
			break;
		}
	}

	public void  loadGroupMembers(){
		// Example: groupId "42" gives BASE_URL + "v0/group/42/". A null groupId would put the text
		// "null" into the path.
		String url = ServerUrls.BASE_URL+"v0/group/"+groupId+"/";
		RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.GET, url, 
				new ShareListSuccessListener(this), new ShareErrorListener(this)));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests cancelled under this tag deliver no callback after the screen is gone.
		RequestManager.getInstance(this).cancelAll("VolleyPatterns");
	}

}
