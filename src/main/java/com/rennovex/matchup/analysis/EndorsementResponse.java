/*
 * Parses an endorsement list reply: "result" fills errCode and errMsg6, and each element of the
 * "data" array becomes an EndorsementItem whose nested "targetUser" object is copied into an
 * EndorsedUser. Parsing stops at the first missing or mistyped key and keeps the items already
 * added.
 */
package com.rennovex.matchup.analysis;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EndorsementResponse extends BaseResponse {
	public ArrayList<EndorsementItem> items;
	
	public static class EndorsementItem implements Serializable{
		public String endorseDesc;
		public String relationDesc;
		public String knowTime;
		public EndorsedUser endorsedUser; 
		
		/**
		 * A non-static inner class, so each instance holds its enclosing EndorsementItem and can
		 * only be created through one, as the constructor below does.
		 */
		public class EndorsedUser implements Serializable{
			public String jobTitle;
			public String company;
			public String userid;
			public String realName;
			public String avatar;
		}
		
		public EndorsementItem() {
			super();
			// Created eagerly so the parse loop can assign user fields directly and callers never
			// find a null endorsedUser on a parsed item.
			endorsedUser = new EndorsedUser();
		}
		
	}
	
	public String errMsg6;
	
	public EndorsementResponse(){
		items = new ArrayList<EndorsementItem>();
	}

	public static EndorsementResponse parseEndorsements(String strJsonObj) {
		EndorsementResponse response = new EndorsementResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg6 = resultObj.getString("errMsg");
			}
			
			if (obj.has("data")) {
			    JSONArray dataArr = obj.optJSONArray("data");
			    for (int i = 0; i <  dataArr.length(); i++) {
			    	JSONObject jsonMessage = dataArr.getJSONObject(i);
			    	EndorsementItem item = new EndorsementItem();
			    	item.endorseDesc = jsonMessage.getString("endorseDesc");
			    	item.relationDesc = jsonMessage.getString("relationDesc");
			    	item.knowTime = jsonMessage.getString("knowTime");
			    	
			    	// targetUser is required; without it getJSONObject throws, and this item and
			    	// all later ones are dropped.
			    	JSONObject targetUserObj = jsonMessage.getJSONObject("targetUser");
			    	item.endorsedUser.jobTitle = targetUserObj.getString("jobTitle");
			    	item.endorsedUser.company = targetUserObj.getString("company");
			    	item.endorsedUser.userid = targetUserObj.getString("userid");
			    	item.endorsedUser.realName = targetUserObj.getString("realName");
			    	item.endorsedUser.avatar = targetUserObj.getString("avatar");
			    	
			    	response.items.add(item);
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
}
