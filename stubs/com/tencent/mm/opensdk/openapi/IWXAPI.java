// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPI (see WXAppStandIn):
// the app's line to WeChat, with the members the app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Sends a request to WeChat; false when it is refused before it leaves. */
	boolean sendReq(BaseReq req);

	/** Reads WeChat's answer out of the intent and hands it to handler; false if none is there. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
