/*
 * Parses a notice reply: the error code and message from "result", then from "data" the notice
 * text, its publish date and, when present, the publisher's real name.
 */
package com.rennovex.matchup.analysis;

import android.util.Log;

import org.json.JSONObject;

public class NoticeResponse extends BaseResponse {

	public String noticeDate;
	public String notice;
	public String publisherName;
	public String resultMsg;
	
	public static NoticeResponse fromJson(String json){
		NoticeResponse res = new NoticeResponse();
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				res.errCode = result.getInt("errCode");
				res.resultMsg = result.getString("errMsg");
			}
			
			if(root.has("data")){
				JSONObject data = root.optJSONObject("data");
				res.noticeDate = data.getString("noticePublishDate");
				res.notice = data.getString("notice");
				// The publisher is optional. A missing or non-object value leaves publisherName
				// null, and optString gives an empty string when realName is absent.
				if(data.has("noticePublisher")){
					JSONObject nP = data.optJSONObject("noticePublisher");
					if(nP != null){
						res.publisherName = nP.optString("realName");
					}
				}
				
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		
		return res;
	}
}
