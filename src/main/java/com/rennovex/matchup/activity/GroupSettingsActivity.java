/*
 * Shows a group's settings as an icon grid whose entries depend on the user's relation to the
 * group leader. initViews stores the leader id, group id, name and avatar from the intent, asks
 * ShareUtils for the role and builds the grid items. initDialog prepares a ConfirmDialog that
 * calls back onConfirm. Confirming deletes the group for role 1 and posts an exit request for any
 * other role, and both requests are tied to this activity so onDestroy can cancel them. Between
 * onCreate and onDestroy the activity also listens on the default EventBus to keep groupName
 * current.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.view.ConfirmDialog;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

/**群设置Activity
 */
public class GroupSettingsActivity extends BaseActivity implements ConfirmDialog.OptionsClickListener{

	protected CustomTitleBar titleBar;//标题栏
	private GridView gridView;//设置列表
	private SimpleAdapter adapter;

	String leaderId;
	String groupId;
	String groupName;
	private String avatar;
	/**
	 * Overwritten in initViews by ShareUtils.getRelationType before buildItems runs, so the grid
	 * and onConfirm use that value.
	 */
	int role = 1;//1为管理员
	ConfirmDialog optionsDialog;//提醒对话框

	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();//重新要显示在列表中的项
	/**
	 * Each icon array pairs index by index with its label array, and a grid position equals that
	 * index, so an entry must be added or moved in both arrays together.
	 */
	private Integer[] normalIcons = {
			R.drawable.group_settings_search_ico,//素材
			R.drawable.group_settings_contacts_ico,
			R.drawable.group_settings_card_ico,
			R.drawable.group_settings_notice_ico,
			R.drawable.group_settings_out_ico
	};
	private Integer[] adminIcons = {
			R.drawable.group_settings_search_ico,//素材
			R.drawable.group_settings_contacts_ico,
			R.drawable.group_settings_card_ico,
			R.drawable.group_settings_notice_ico,
			R.drawable.group_settings_manage_ico,
			R.drawable.group_settings_dissolve_ico
	};
	private Integer[] normalLabels = {
			R.string.reside_item_search_member,
			R.string.reside_item_group_contacts,
			R.string.reside_item_introduce,
			R.string.reside_item_notice,
			R.string.reside_item_outgroup
	};
	/**
	 * Role 1 gets six entries, with manage and dissolve in place of the exit entry; other roles
	 * get five.
	 */
	private Integer[] adminLabels = {
			R.string.reside_item_search_member,
			R.string.reside_item_group_contacts,
			R.string.reside_item_introduce,
			R.string.reside_item_notice,
			R.string.reside_item_delete,
			R.string.reside_item_dismiss
	};

	AdapterView.OnItemClickListener itemClickListener = new GroupSettingsItemClickListener(this);

	/**
	 * The leader id and name travel under "group_leaderid" and "group_name", the same keys
	 * initViews reads.
	 */
	public static Intent newIntent(Context context, String leaderId, String groupId, String groupName, String avatar){
		Intent intent = new Intent(context, GroupSettingsActivity.class);
		intent.putExtra("group_leaderid", leaderId);
		intent.putExtra("groupId", groupId);
		intent.putExtra("group_name", groupName);
		intent.putExtra("avatar", avatar);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_settings);

		initViews();
		initDialog();
		EventBus.getDefault().register(this);
	}

	private void initDialog() {//程序对话框数据
		optionsDialog = new ConfirmDialog(this);
		optionsDialog.setOptionsClickListener(this);
	}

	private void initViews() {//主界面显示布局和数据
		leaderId = getIntent().getStringExtra("group_leaderid");
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("group_name");
		avatar = getIntent().getStringExtra("avatar");
		role = ShareUtils.getRelationType(this, leaderId);

		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);//标题栏控件
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(new SettingsBackClickListener(this));//设置监听，关闭当前界面

		gridView = (GridView) findViewById(R.id.reside_gridview);//设置网格布局
		gridView.setOnItemClickListener(itemClickListener);

		String[] from = {"image","text"};//资源文件（素材，组名）
		int[] to = {R.id.reside_image,R.id.reside_text};//资源文件控件（素材，组名控件）
		// The adapter is built on this same items list, so buildItems filling it afterwards is
		// what the grid displays.
		adapter = new SimpleAdapter(this, items, R.layout.item_me_gridview, from,to);//简单数据变换
		gridView.setAdapter(adapter);

		buildItems();//主界面内容显示
	}

	/**
	 * Clears and refills items instead of creating a new list, so the adapter's reference stays
	 * valid; the returned list is that same object.
	 */
	public List<Map<String,Object>> buildItems(){//显示内容
		items.clear();
		if(1 == role){
			for (int i = 0; i < adminIcons.length; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("image", adminIcons[i]);//组图标
				item.put("text", getResources().getString(adminLabels[i]).toString());//组名
				items.add(item);
			}
		}else {
			for (int i = 0; i < normalIcons.length; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("image", normalIcons[i]);//组图标
				item.put("text", getResources().getString(normalLabels[i]).toString());//组名
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * 删除群组
	 */
	private void dismissGroup(){
		showLoadingDialog();
		String requestUrl = ServerUrls.BASE_URL + "v0/group/"+ groupId +"/";
		LoginAwareJsonRequest dismissGroupRequest = new LoginAwareJsonRequest(
				this, Request.Method.DELETE, requestUrl,
				new GroupDissolveResponseListener(this), new GroupSettingsRequestErrorListener(this));
		// Registering the request with this activity lets cancelAllWithContext in onDestroy drop
		// it if the screen closes before the reply arrives.
		RequestManager.getInstance(this).addRequestWithContext(dismissGroupRequest, this);
	}

	private void exitGroup(){//退出群组
		showLoadingDialog();
		String requestUrl = ServerUrls.BASE_URL + "v0/group/"+ groupId +"/exit/";
		LoginAwareJsonRequest exitGroupRequest = new LoginAwareJsonRequest(
				this, Request.Method.POST, requestUrl,
				new GroupExitResponseListener(this), new GroupSettingsVolleyErrorListener(this));
		RequestManager.getInstance(this).addRequestWithContext(exitGroupRequest, this);
	}

	/**
	 * Role decides the request: role 1 sends DELETE to v0/group/{id}/, and any other value sends
	 * POST to v0/group/{id}/exit/.
	 */
	@Override
	public void onConfirm() {
		if(1 == role){
			dismissGroup();
		}else {
			exitGroup();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		RequestManager.getInstance(this).cancelAllWithContext(this);
	}

	/**
	 * greenrobot EventBus picks this handler by its onEventMainThread name and runs it on the UI
	 * thread; only the stored name changes and nothing on screen is redrawn.
	 */
	public void onEventMainThread(Events.GroupNameEvent groupNameEvent) {
		groupName = groupNameEvent.getMsg();
	}
}
