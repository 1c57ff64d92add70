/*
 * Base for every response type here: holds an error code and message and decides from a raw JSON
 * reply whether a request failed. parseResponse sets only the string code, the message and the
 * failed flag, while the subclasses' fromJson methods write the int errCode directly, so the two
 * kinds of fields are filled independently.
 */
package com.rennovex.matchup.analysis;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseResponse implements Serializable {

	public static final int CODE_NULL_RESPONSE = 1000;
	public static final int CODE_INVALID_JSON = CODE_NULL_RESPONSE + 1; 
	
	//自定义失败代码
	public int errCode = CODE_NULL_RESPONSE;
	private String errCodeStr = "0";
	private String errMsg = "";
	private boolean failed = false;

	
	public BaseResponse parseResult(JSONObject jObj){
		if(jObj != null)
		try {
			this.setErrCodeStr(jObj.optString("errCode"));
			this.setErrMsg(jObj.optString("errMsg"));
		} catch (Exception e) {
			this.errCodeStr = "-99";
			this.errMsg = "网络不给力！";
		}
		return this;
	}
	
	@SuppressWarnings("unused")
	public boolean parseResponse(String json){
		
		if (json == null) {
			failed = true;
			errCodeStr = CODE_NULL_RESPONSE + "";
		} else {
			try {
				JSONObject root = new JSONObject(json);
				if(root.has("result")){
					if(root.optJSONObject("result")== null && root.optJSONArray("result")!=null){
						failed = false;
					}else{
					// A "result" that is neither object nor array, such as a string, makes obj
					// null; the has call then throws and the catch reports invalid JSON.
					JSONObject obj = root.optJSONObject("result");
					if (obj.has("errCode")) {
						// Any errCode above zero counts as success: "1" gives failed false, while
						// "0" or "-1" gives failed true. A non-numeric code throws into the catch
						// and is reported as invalid JSON.
						failed = Integer.parseInt(obj.optString("errCode")) > 0 ? false : true;
						this.parseResult(obj);
					}
					this.setErrMsg(obj.optString("errMsg"));
					}
				}else{
					//如果没有result节点 则 失败为false
					failed = false;
				}
			} catch (Exception e) {
				failed = true;
				errCodeStr = CODE_INVALID_JSON + "";
				errMsg = "不是有效的json格式！";
			}
		}
		return failed;
	}
	
	
	
	public String getErrCodeStr() {
		return errCodeStr;
	}
	public void setErrCodeStr(String errCodeStr) {
		this.errCodeStr = errCodeStr;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public boolean isFailed() {
		return failed;
	}
	
	
	
	
	
}
