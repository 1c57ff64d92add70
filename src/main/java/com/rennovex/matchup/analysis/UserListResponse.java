/*
 * Parses the "data" array of a reply into UserItem records of contact, location and company
 * details, after taking the error code and message from "result". Exceptions are printed and
 * swallowed, so users holds the entries parsed before the first error.
 */
package com.rennovex.matchup.analysis;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListResponse extends BaseResponse {

	public String resultMsg;
	public ArrayList<UserItem> users = new ArrayList<UserItem>();
	
	public static class UserItem implements Serializable {
		public String mobile;
		public String name;
		public String address;
		public String latitude;
		public String longitude;
		public String roomNumber;
		public String avatar;
		public String userId;
		public String description;
		public String company;
		
	}
	
	
	public static UserListResponse fromJson(String json){
		
		UserListResponse response = new UserListResponse();
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				response.errCode = result.getInt("errCode");
				response.resultMsg = result.getString("errMsg");
			}
			
			if(root.has("data")){
				JSONArray dataArray = root.optJSONArray("data");
				for(int i = 0; i < dataArray.length(); i++){
					JSONObject obj = dataArray.getJSONObject(i);
					UserItem u = new UserItem();
					u.mobile = obj.getString("mobile");
					u.name = obj.getString("name");
					u.address = obj.getString("address");
					u.latitude = obj.getString("latitude");
					u.longitude = obj.getString("longitude");
					u.roomNumber = obj.getString("roomNumber");
					u.avatar = obj.getString("avatar");
					u.userId = obj.getString("userid");
					// Server keys differ from the field names here: "desc" fills description and
					// "userid" fills userId. Every key is required, and one missing key drops this
					// user and all later ones.
					u.description = obj.getString("desc");
					u.company = obj.getString("company");
					
					response.users.add(u);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
}
