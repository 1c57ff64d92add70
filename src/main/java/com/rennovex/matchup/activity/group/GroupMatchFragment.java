/*
 * Hosts a WebView page whose URL arrives in the fragment arguments under the key "title", and
 * pushes profile data to that page through a JavaScript function. initWebView builds the WebView
 * and a centered progress bar, registers a JsCallAndroid bridge under the name "Android" and loads
 * the URL. On each resume, a nonzero count held by MyApplication selects which stored profile
 * field to send; it is turned into JSON, escaped and passed to native_call_webview through runJs,
 * which posts the call to a Handler. The count is reset to 0 after dispatch so each value is sent
 * once, and pending posts are dropped when the view is destroyed.
 */
package com.rennovex.matchup.activity.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.widget.JsCallAndroid;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import mobile.framework.utils.bitmap.Logger;

import org.json.JSONException;
import org.json.JSONStringer;

public class GroupMatchFragment extends BaseFragment {
	private ProgressBar progressBar;
	private FrameLayout webContainer;
	private JsCallAndroid jsBridge;
	private View rootView;

	/**
	 * Public so that LoadUrlRunnable can call loadUrl on it from the handler.
	 */
	public WebView webView = null;
	private ContextHandler handler = null;

	/**
	 * Holds the page URL taken from the arguments, not a display title.
	 */
	private String title = "";

	private static class ContextHandler extends Handler {

		private WeakReference<Context> contextRef;

		public ContextHandler(Context weakContext) {
			contextRef = new WeakReference<Context>(weakContext);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Stores the URL under "title", the key initWithArguments reads back into the title field.
	 */
	public static GroupMatchFragment newInstance(String url) {

		GroupMatchFragment instance = new GroupMatchFragment();

		Bundle bundle = new Bundle();

		bundle.putString("title", url);

		instance.setArguments(bundle);

		return instance;
	}

	public GroupMatchFragment() {
		// 构建一个UI通讯handler
		handler = new ContextHandler(getActivity());
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Reused on view recreation, so the WebView is built and the page loaded only once per
		// instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_group_match, null);
			initWithArguments(rootView);
		}

		return rootView;
	}

	private void initWithArguments(View view) {
		title = getArguments().getString("title");
		initWebView(view);
	}

	@Override
	public void onResume() {
		super.onResume();

		MyApplication application = (MyApplication) getContext()
				.getApplicationContext();

		int flag = application.getUnreadCount();

		// The count doubles as a command code for dispatchNativeCall; resetting it to 0 prevents
		// the same data from being pushed again on the next resume.
		if (flag != 0) {
			dispatchNativeCall(flag);
			application.setUnreadCount(0);
		}
	}

	// 把本地更新过的资料项回传给网页
	private void dispatchNativeCall(int flag) {
		// Values are read from PreferenceStore, so the page gets the locally saved copy of the
		// profile.
		UserInfoDataEntity userInfoData = PreferenceStore
				.loadUserInfo(getActivity().getApplicationContext());

		// Codes that are not listed fall through to default and send nothing.
		switch (flag) {
		case 4:
			runJs("javascript:native_call_webview('"
					+ buildDomainJson(userInfoData.getSecDomain()) + "')");
			break;

		case 6:
			runJs("javascript:native_call_webview('"
					+ buildAddressJson(userInfoData.getCompanyAddress()) + "')");
			break;

		case 11:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getAssociations()) + "')");
			break;

		case 14:
			runJs("javascript:native_call_webview('"
					+ buildLocationJson(userInfoData.getHomeProvince(),
							userInfoData.getHomeCity()) + "')");
			break;

		case 15:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getSchool()) + "')");
			break;

		case 17:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getDomainKeywords()) + "')");
			break;

		case 18:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getDemands()) + "')");
			break;

		case 19:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getPeopleResources()) + "')");
			break;

		case 20:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getHobbyList()) + "')");
			break;

		case 21:
			runJs("javascript:native_call_webview('"
					+ buildListJson(userInfoData.getFocusDomain()) + "')");
			break;

		// 20000 sends a fixed {"command":"reload"} object; that text has no quote or backslash to
		// escape.
		case 20000:
			runJs("javascript:native_call_webview('" + buildReloadJson()
					+ "')");
			break;

		default:
			break;
		}
	}

	private String buildReloadJson() {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			jsonStringer.key("command").value("reload");
			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonStringer.toString();
	}

	/**
	 * Builds {"type_name":...,"command":"single_save","new_data":[...]}; for the list ["a","b"],
	 * new_data becomes ["a","b"] in the same order.
	 */
	private String buildListJson(ArrayList<String> userInfoData) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();
			jsonStringer.key("type_name").value(jsBridge.getType_name());
			jsonStringer.key("command").value("single_save");
			jsonStringer.key("new_data");
			jsonStringer.array();
			for (int i = 0; i < userInfoData.size(); i++) {
				jsonStringer.value(userInfoData.get(i));
			}
			jsonStringer.endArray();
			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return escapeForJsString(jsonStringer.toString());
	}

	/**
	 * new_data is an object with province and city, for example {"province":"P","city":"C"}.
	 */
	private String buildLocationJson(String homeProvince, String homeCity) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();

			jsonStringer.key("type_name").value(jsBridge.getType_name());
			jsonStringer.key("command").value("single_save");
			jsonStringer.key("new_data");
			jsonStringer.object();
			jsonStringer.key("province").value(homeProvince);
			jsonStringer.key("city").value(homeCity);
			jsonStringer.endObject();
			jsonStringer.endObject();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return escapeForJsString(jsonStringer.toString());
	}

	/**
	 * new_data carries latitude, longitude and addressStr from the saved company address.
	 */
	private String buildAddressJson(CompanyAddressEntity companyAddress) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();

			jsonStringer.key("type_name").value(jsBridge.getType_name());
			jsonStringer.key("command").value("single_save");
			jsonStringer.key("new_data");
			jsonStringer.object();
			jsonStringer.key("latitude").value(companyAddress.getLatitude());
			jsonStringer.key("longitude").value(companyAddress.getLongitude());
			jsonStringer.key("addressStr").value(
					companyAddress.getAddressStr());
			jsonStringer.endObject();
			jsonStringer.endObject();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return escapeForJsString(jsonStringer.toString());
	}

	/**
	 * new_data is the plain string value rather than an array or object.
	 */
	private String buildDomainJson(String secDomain) {
		JSONStringer jsonStringer = new JSONStringer();
		try {
			jsonStringer.object();

			jsonStringer.key("type_name").value(jsBridge.getType_name());
			jsonStringer.key("command").value("single_save");
			jsonStringer.key("new_data").value(secDomain);
			jsonStringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return escapeForJsString(jsonStringer.toString());
	}

	/**
	 * Makes the JSON safe inside the single-quoted argument of native_call_webview. Backslashes
	 * are doubled first so the backslashes added for quotes are not doubled again: it's becomes
	 * it\'s, and a\b becomes a\\b.
	 */
	private static String escapeForJsString(String json) {
		return json.replace("\\", "\\\\").replace("'", "\\'");
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView(View view) {
		webContainer = (FrameLayout) view
				.findViewById(R.id.web_linearlayout);
		// Built with the application context rather than the activity.
		webView = new WebView(getActivity().getApplicationContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		progressBar = new ProgressBar(getActivity(), null,
				android.R.attr.progressBarStyle);
		progressBar.setLayoutParams(layoutParams);
		webContainer.addView(webView);
		// Added after the WebView, so the frame draws the progress bar on top of the page,
		// centered by the layout params.
		webContainer.addView(progressBar);
		configureWebSettings();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// The bridge receives the page URL and the progress bar, and the page reaches it as the
		// JavaScript object "Android".
		jsBridge = new JsCallAndroid(getActivity(), title, progressBar);
		webView.addJavascriptInterface(jsBridge, "Android");
		// Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// 接受下载请求的监听器
				Logger.debug("---", url);
				// Downloads are not handled here; the URL is passed to whatever app handles
				// ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		loadPage();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void loadPage() {
		Logger.debug("---", "---url---" + title);
		webView.loadUrl(title);
	}

	private void configureWebSettings() {
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE is the starting mode; setCacheEnabled can switch it later.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
	}

	public void setBlockNetworkImage2(boolean bool) {
		webView.getSettings().setBlockNetworkImage(bool);
	}

	public void setCacheEnabled(boolean bool) {
		WebSettings webSettings1 = webView.getSettings();
		// true reads only from the cache (LOAD_CACHE_ONLY); false skips the cache (LOAD_NO_CACHE).
		if (bool) {
			webSettings1.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		} else {
			webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	/**
	 * Callers pass a full "javascript:" URL; posting it makes loadUrl run on the handler's thread
	 * instead of the caller's.
	 */
	public void runJs(String jsCode) {
		handler.post(new LoadUrlRunnable(this,jsCode));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null token removes every pending post, so no queued script runs against a WebView
		// whose view is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (jsBridge != null) {
			jsBridge = null;
		}
		// The WebView is detached from its container before destroy is called.
		webContainer.removeAllViews();
		if(webView != null){
			webView.destroy();
		}
	}
}
