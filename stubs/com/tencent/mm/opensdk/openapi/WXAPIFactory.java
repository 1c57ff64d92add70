// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (see
// WXAppStandIn): hands out the line to the stand-in WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	/** checkSignature is kept for the SDK's shape: the stand-in app has no signature to check. */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAppStandIn(context, appId);
	}
}
