// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelmsg.SendAuth (see
// openapi/WXAppStandIn): the "log in with WeChat" request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		/** What the app asks for, e.g. "snsapi_userinfo". */
		public String scope;
		/** Handed back unchanged in Resp.state, so the app can tell its own request. */
		public String state;
	}

	public static class Resp extends BaseResp {
		/** The one-time code the app's server exchanges for the account (null when refused). */
		public String code;
		public String state;
	}
}
