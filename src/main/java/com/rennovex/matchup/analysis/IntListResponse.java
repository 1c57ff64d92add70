package com.rennovex.matchup.analysis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntListResponse extends BaseResponse {

	public String resultMsg;
	public ArrayList<Integer> values = new ArrayList<Integer>();
	
	public static IntListResponse fromJson(String json){
		IntListResponse res = new IntListResponse();
		try{
			// Exceptions are logged and their message is kept in resultMsg. values keeps only the
			// ints read before the first bad element.
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				res.errCode = result.getInt("errCode");
				res.resultMsg = result.getString("errMsg");
				
			}
			
			if(root.has("data")){
				// "data" must be an array of ints.
				JSONArray data = root.optJSONArray("data");
				for(int i = 0; i < data.length(); i++){
					int value = data.getInt(i);
					res.values.add(value);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			res.resultMsg = e.toString();
		}
		return res;
	}
}
