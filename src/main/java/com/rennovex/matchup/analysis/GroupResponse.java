/*
 * Parses group replies in two shapes: parseGroupList reads a "data" array into groups, and
 * parseGroup reads a single "data" object into group. Both first copy "result" into errCode and
 * errMsg2, and both catch every exception, log it and return the partly filled response. The list
 * parser uses getString, so a missing key aborts the loop, while the single parser uses optString,
 * so missing keys become empty strings.
 */
package com.rennovex.matchup.analysis;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupResponse extends BaseResponse {
	public String errMsg2;
    public GroupInfo group;
	public ArrayList<GroupInfo> groups;

	/**
	 * note is not read by either parser and keeps its "" default here.
	 */
	public static class GroupInfo implements Serializable{
		public String createDate;
		public String leaderId;
		public String sequenceId;
		public String id;
		public String enterNum;
		public String count;
		public String name;
		public String avatar;
		public String desc;
		public String note= "";
	}
	
	public GroupResponse(){
		groups = new ArrayList<GroupInfo>();
		// group starts as an empty GroupInfo, so a reply without "data" still yields a non-null
		// group whose fields are null except note.
		group = new GroupInfo();
	}

	public static GroupResponse parseGroupList(String strJsonObj) {
		GroupResponse response = new GroupResponse();
		response.groups.clear();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg2 = resultObj.getString("errMsg");
			}

			if (obj.has("data")) {
			    JSONArray dataArr = obj.optJSONArray("data");
	            // Each element needs all nine keys; if, say, the third element lacks "count", the
	            // first two stay in groups and the rest are skipped.
	            for (int i = 0; i < dataArr.length(); i++) {
	                JSONObject jsonGroup = dataArr.getJSONObject(i);
	                GroupInfo group = new GroupInfo();
	                group.createDate=jsonGroup.getString("createDate");
	                group.leaderId=jsonGroup.getString("leaderId");
	                group.sequenceId=jsonGroup.getString("sequenceId");
	                group.id=jsonGroup.getString("id");
	                group.enterNum=jsonGroup.getString("enterNum");
	                group.name=jsonGroup.getString("name");
	                group.count=jsonGroup.getString("count");
	                group.avatar=jsonGroup.getString("avatar");
	                group.desc=jsonGroup.getString("desc");
	                
	                response.groups.add(group);
	            }
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}

		return response;
	}
	
	public static GroupResponse parseGroup(String strJsonObj) {
		GroupResponse response = new GroupResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg2 = resultObj.getString("errMsg");
			}

			if (obj.has("data")) {
			    JSONObject jsonGroup = obj.optJSONObject("data");
			    GroupInfo group = new GroupInfo();
	             
	            // optString returns "" for an absent key, so a reply of {"data":{"id":"5"}} gives
	            // id "5" and every other field read here "". count is not read and stays null.
	            group.createDate = jsonGroup.optString("createDate");
	            group.leaderId = jsonGroup.optString("leaderId");
	            group.sequenceId = jsonGroup.optString("sequenceId");
	            group.id = jsonGroup.optString("id");
	            group.enterNum = jsonGroup.optString("enterNum");
	            
                group.name = jsonGroup.optString("name");
                group.avatar = jsonGroup.optString("avatar");
                group.desc = jsonGroup.optString("desc");
                
                response.group = group;
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}

		return response;
	}
}
