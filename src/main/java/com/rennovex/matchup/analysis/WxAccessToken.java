/*
 * Turns a JSON reply into a WxAccessToken by copying six string values into public fields. parse
 * catches and prints any exception, so it always returns an object.
 */
package com.rennovex.matchup.analysis;

import org.json.JSONObject;

public class WxAccessToken extends BaseResponse {
    public String accessToken;
    public String expiresIn;
    public String refreshToken;
    public String openId;
    public String scope;
    public String unionId;

    public static WxAccessToken parse(String result) {
        WxAccessToken wxAccessToken = new WxAccessToken();
        try {
            // Invalid JSON throws here, leaving every field null; a missing key instead gives an
            // empty string from optString.
            JSONObject jsonObject = new JSONObject(result);
            wxAccessToken.accessToken = jsonObject.optString("access_token");
            wxAccessToken.expiresIn = jsonObject.optString("expires_in");
            wxAccessToken.refreshToken = jsonObject.optString("refresh_token");
            wxAccessToken.openId = jsonObject.optString("openid");
            wxAccessToken.scope = jsonObject.optString("scope");
            wxAccessToken.unionId = jsonObject.optString("unionid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wxAccessToken;
    }
}
