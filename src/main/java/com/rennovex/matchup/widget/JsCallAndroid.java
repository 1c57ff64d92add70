package com.rennovex.matchup.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.rennovex.matchup.activity.ChangeCompanyAddressActivity;
import com.rennovex.matchup.activity.ChangeHometownActivity;
import com.rennovex.matchup.activity.ChangeSchoolActivity;
import com.rennovex.matchup.activity.ChangeSelectDomainActivity;
import com.rennovex.matchup.activity.ChangeStyleActivity;
import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.base.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import mobile.framework.utils.bitmap.Logger;

/**
 * 圈内匹配网页调用原生功能的接口，以 "Android" 注入 WebView，网页调用
 * Android.webview_call_native(json)。json 的 "command"：
 * <ul>
 * <li>"page_loaded"：页面加载完成，隐藏进度圈；</li>
 * <li>"goToSubView" / "goToMainView"：网页进入子页面或回到主页面（返回键据此先回主页面）；</li>
 * <li>"single_edit"：编辑自己的一项资料，带 "type_name"（网页的资料项名）和 "type_id"（资料类型
 * 4、6、11、14、15、17～21）。保存后页面 onResume 用 native_call_webview 把新数据和这个 type_name
 * 传回网页；</li>
 * <li>"open_profile"：打开 "userid" 的个人资料页。</li>
 * </ul>
 * The page calls in on the WebView's bridge thread, so every command is run on the UI thread.
 */
public class JsCallAndroid {

	private static final String TAG = "JsCallAndroid";

	private Activity activity;
	/** 网页地址，形如 …#/groupmatchrankinglist/{userId}/{groupId} */
	private String url;
	private ProgressBar progressBar;
	/** 正在编辑的资料项名，回传新数据时带给网页 */
	private String type_name = "";

	public JsCallAndroid(Activity activity, String url, ProgressBar progressBar) {
		this.activity = activity;
		this.url = url;
		this.progressBar = progressBar;
	}

	public String getType_name() {
		return type_name;
	}

	@JavascriptInterface
	public void webview_call_native(String json) {
		Logger.debug(TAG, "webview_call_native: " + json);
		if (activity == null || TextUtils.isEmpty(json)) {
			return;
		}
		try {
			activity.runOnUiThread(new CommandRunnable(this, new JSONObject(json)));
		} catch (JSONException e) {
			Logger.error(TAG, "bad json from page: " + json);
		}
	}

	final void runCommand(JSONObject json) {
		String command = json.optString("command");
		if ("page_loaded".equals(command)) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		} else if ("goToSubView".equals(command)) {
			MyApplication.getInstance().setCurrentView("subView");
		} else if ("goToMainView".equals(command)) {
			MyApplication.getInstance().setCurrentView("mainView");
		} else if ("single_edit".equals(command)) {
			type_name = json.optString("type_name");
			openEditor(json.optInt("type_id"));
		} else if ("open_profile".equals(command)) {
			String userId = json.optString("userid");
			if (!TextUtils.isEmpty(userId)) {
				ProfileActivity.start(activity, userId, getGroupId(), true);
			}
		} else {
			Logger.info(TAG, "unknown command: " + command);
		}
	}

	/**
	 * 打开资料编辑页。The type is passed as both typeid and type, as the profile screen does, so
	 * a successful save marks it through MyApplication.setUnreadCount for the fragment to send back.
	 */
	private void openEditor(int typeId) {
		Intent intent = null;
		switch (typeId) {
		case 4:// 所属领域
			intent = ChangeSelectDomainActivity.createIntentWithTypeIds(activity, 4, 4);
			break;
		case 6:// 公司地址
			intent = ChangeCompanyAddressActivity.createIntentWithType(activity, 6, 6);
			break;
		case 11:// 团体/组织
			intent = ChangeStyleActivity.createTypedIntent(activity, 11, "团体/组织", 11);
			break;
		case 14:// 家乡
			intent = ChangeHometownActivity.createIntent(activity, 14, "未填写", 14);
			break;
		case 15:// 学校
			intent = ChangeSchoolActivity.createIntentWithTypeIds(activity, 15, 15);
			break;
		case 17:// 业务关键词
			intent = ChangeStyleActivity.createTypedIntent(activity, 17, "业务关键词", 17);
			break;
		case 18:// 当前需求
			intent = ChangeStyleActivity.createTypedIntent(activity, 18, "当前需求", 18);
			break;
		case 19:// 优势资源
			intent = ChangeStyleActivity.createTypedIntent(activity, 19, "优势资源", 19);
			break;
		case 20:// 个人爱好
			intent = ChangeStyleActivity.createTypedIntent(activity, 20, "个人爱好", 20);
			break;
		case 21:// 对接行业
			intent = ChangeStyleActivity.createTypedIntent(activity, 21, "对接行业", 21);
			break;
		default:
			Logger.info(TAG, "no editor for type " + typeId);
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	/**
	 * The group id is the last segment of the page's route; null when the route has none.
	 */
	private String getGroupId() {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String fragment = Uri.parse(url).getFragment();
		if (fragment == null) {
			return null;
		}
		List<String> segments = Uri.parse(fragment).getPathSegments();
		return segments.size() >= 3 ? segments.get(segments.size() - 1) : null;
	}

	private static class CommandRunnable implements Runnable {
		private final JsCallAndroid bridge;
		private final JSONObject json;

		CommandRunnable(JsCallAndroid bridge, JSONObject json) {
			this.bridge = bridge;
			this.json = json;
		}

		@Override
		public void run() {
			bridge.runCommand(json);
		}
	}
}
