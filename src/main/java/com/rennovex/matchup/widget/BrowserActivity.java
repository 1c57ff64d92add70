/*
 * Hosts a WebView that loads the URL passed in the intent and finishes at once when none is given.
 * The title bar's back area finishes the screen, while the Back key first walks the WebView
 * history. A static WebChromeClient feeds load progress into progressBar and sends page titles to
 * setPageTitle. setPageTitle drops those titles when the caller fixed the title, as recorded in
 * fixedTitle.
 */
package com.rennovex.matchup.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.constants.ParamKeys;

import mobile.framework.utils.bitmap.Logger;

/**
 * 内置浏览器：打开 extra "url" 的网页（隐私条款、关于我们等）。
 * The title is the "title" extra when given, otherwise the page's own title. Links open in the
 * same view; Back goes back through the pages before leaving.
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "BrowserActivity";

	private CustomTitleBar titleBar;
	private WebView webView;
	ProgressBar progressBar;
	/** 是否由调用方指定了标题 */
	boolean fixedTitle;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_browser);

		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setLeftLayoutVisibility(View.VISIBLE);
		titleBar.setLeftImageResource(R.drawable.common_back);
		titleBar.setLeftLayoutClickListener(this);

		// Read before the page load starts further down, so fixedTitle is already set when the
		// first onReceivedTitle arrives.
		String title = getIntent().getStringExtra(ParamKeys.TITLE);
		if (!TextUtils.isEmpty(title)) {
			fixedTitle = true;
			titleBar.setTitle(title);
		}

		progressBar = (ProgressBar) findViewById(R.id.browser_progress);

		webView = (WebView) findViewById(R.id.browser_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new BrowserChromeClient(this));

		String url = getIntent().getStringExtra("url");
		Logger.debug(TAG, "url: " + url);
		if (TextUtils.isEmpty(url)) {
			// 没有地址可打开
			finish();
			return;
		}
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Empty titles are ignored, so the bar keeps whatever it showed before.
	 */
	final void setPageTitle(String title) {
		if (!fixedTitle && !TextUtils.isEmpty(title)) {
			titleBar.setTitle(title);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The page stops loading and the WebView is destroyed before the activity itself is
			// torn down.
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Shows loading progress in the top bar and takes the page title.
	 */
	private static class BrowserChromeClient extends WebChromeClient {
		private final BrowserActivity activity;

		BrowserChromeClient(BrowserActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			activity.progressBar.setProgress(newProgress);
			// The bar hides once progress reaches 100 and shows again when the next page reports
			// lower progress.
			activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			activity.setPageTitle(title);
		}
	}
}
