/*
 * Turns a JSON reply into a WxUserInfo by copying ten values into public string fields; parse
 * catches and prints any exception and always returns the object.
 */
package com.rennovex.matchup.analysis;

import org.json.JSONObject;

public class WxUserInfo extends BaseResponse{
    public String openId;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headImgUrl;
    public String privilege;
    public String unionId;
    public String language;

    public static WxUserInfo parse(String result) {
        WxUserInfo wxUserInfo = new WxUserInfo();
        try {
            // Invalid JSON throws here, leaving every field null; absent keys become empty
            // strings.
            JSONObject jsonObject = new JSONObject(result);
            wxUserInfo.openId = jsonObject.optString("openid");
            wxUserInfo.nickname = jsonObject.optString("nickname");
            wxUserInfo.sex = jsonObject.optString("sex");
            wxUserInfo.language = jsonObject.optString("language");
            wxUserInfo.city = jsonObject.optString("city");
            wxUserInfo.province = jsonObject.optString("province");
            wxUserInfo.country = jsonObject.optString("country");
            wxUserInfo.headImgUrl = jsonObject.optString("headimgurl");
            // optString stores the text form of whatever value sits under privilege, so a JSON
            // array here ends up as its serialized text.
            wxUserInfo.privilege = jsonObject.optString("privilege");
            wxUserInfo.unionId = jsonObject.optString("unionid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wxUserInfo;
    }
}
