/*
 * Parses a web content reply: "result" gives errCode and errMsg8, "data" gives title, content and
 * link, and the top-level "save_cookie" gives saveCookie.
 */
package com.rennovex.matchup.analysis;

import org.json.JSONObject;

public class WebContentResponse extends BaseResponse {
	public String saveCookie;
	public String title;
	public String content;
	public String link;
	public String errMsg8;
	
	public WebContentResponse(){
	}
	
	public static WebContentResponse parseWebContent(String strJsonObj) {
		WebContentResponse response = new WebContentResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg8 = resultObj.getString("errMsg");
			}
			if (obj.has("data")) {
				JSONObject objdata = obj.optJSONObject("data");
				response.title = objdata.getString("title");
				response.content = objdata.getString("content");
				response.link = objdata.getString("link");
			}
			
			// Read after "data", so a reply without save_cookie still keeps title, content and
			// link, but a failure in "data" leaves saveCookie null.
			response.saveCookie = obj.getString("save_cookie");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
