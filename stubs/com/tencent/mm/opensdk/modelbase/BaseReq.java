// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseReq (the served SDK
// only talks to the real WeChat app, see openapi/WXAppStandIn): a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	/** Ties the answer to its request; WeChat hands it back in BaseResp.transaction. */
	public String transaction;
}
