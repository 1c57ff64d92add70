/*
 * Reads only the "result" object of a JSON reply into the inherited errCode and errMsg7; any parse
 * failure is swallowed, leaving whatever defaults the fields already had.
 */
package com.rennovex.matchup.analysis;

import org.json.JSONObject;

public class BaseResponse2 extends BaseResponse {

	public String errMsg7;
	public static BaseResponse2 parseBase(String strJsonObj) {
		BaseResponse2 response = new BaseResponse2();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg7 = resultObj.getString("errMsg");
			}
			
		} catch (Exception e) {}
		
		return response;
	}
}
