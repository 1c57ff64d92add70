/*
 * Reads only the error code and message from a reply's "result" object. Any parse error is
 * silently ignored, leaving errCode at the default 1000 if the code was not read.
 */
package com.rennovex.matchup.analysis;

import org.json.JSONObject;

public class SimpleResponse extends BaseResponse {

	public String resultMsg;
	
	public static SimpleResponse fromJson(String json){
		SimpleResponse response = new SimpleResponse();
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				response.errCode = result.getInt("errCode");
				response.resultMsg = result.getString("errMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}
}
