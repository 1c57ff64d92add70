// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseResp (see
// openapi/WXAppStandIn): WeChat's answer to a request, delivered to the app's entry activity.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	/** The error codes WeChat answers with (the SDK's values). */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
