/*
 * Runs a URL, in practice a "javascript:" call from runJs, in the fragment's WebView on the thread
 * of the handler that posts it.
 */
package com.rennovex.matchup.activity.group;

class LoadUrlRunnable implements Runnable{
	final String url;
	final GroupMatchFragment fragment;

	LoadUrlRunnable(GroupMatchFragment fragment,String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void run() {
		fragment.webView.loadUrl(url);
	}
}
