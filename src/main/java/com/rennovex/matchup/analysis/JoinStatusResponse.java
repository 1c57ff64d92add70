/*
 * Parses a join-status reply: after "result" sets errCode and errMsg9, the "data" object supplies
 * a "joinList" of ids and a "matchList" of groups. The ids land both in the ordered joinIds list
 * and in joinMap, which maps each id to itself for lookup; matchList entries become GroupInfo
 * objects in matches.
 */
package com.rennovex.matchup.analysis;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinStatusResponse extends BaseResponse {
	
	public ArrayList<String> joinIds;
	public ArrayList<GroupResponse.GroupInfo> matches ;
	public HashMap<String, String> joinMap;
	
	public String errMsg9;
	
	public JoinStatusResponse(){
		joinIds = new ArrayList<String>();
		matches = new ArrayList<GroupResponse.GroupInfo>();
		joinMap = new HashMap<String, String>();
	}

	public static JoinStatusResponse parseJoinStatus(String strJsonObj) {
		JoinStatusResponse response = new JoinStatusResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject obj3 = obj.optJSONObject("result");
				response.errCode = obj3.getInt("errCode");
				response.errMsg9 = obj3.getString("errMsg");
			}
			if (obj.has("data")) {
				JSONObject objdata = obj.optJSONObject("data");
				
				// Because the map is filled in a later pass, a failure inside matchList leaves
				// joinIds filled but joinMap empty.
				if (objdata.has("joinList")) {
		            JSONArray joinListObj = objdata.optJSONArray("joinList");
		            for (int i = 0; i < joinListObj.length(); i++) {
		            	String joinId = joinListObj.getString(i);
		            	response.joinIds.add(joinId);
		            }
		        }
				
		        if (objdata.has("matchList")) {
		            JSONArray matchListObj = objdata.optJSONArray("matchList");
		            for (int i = 0; i < matchListObj.length(); i++) {
		            	JSONObject obj2 = matchListObj.getJSONObject(i);
		                GroupResponse.GroupInfo groupInfo = new GroupResponse.GroupInfo();
		                
		                // Only seven GroupInfo fields are read; createDate and count stay null and
		                // note stays "". Any of the seven missing throws and ends parsing.
		                groupInfo.sequenceId = obj2.getString("sequenceId");
		                groupInfo.leaderId = obj2.getString("leaderId");
		                groupInfo.name = obj2.getString("name");
		                groupInfo.avatar = obj2.getString("avatar");
		                groupInfo.desc = obj2.getString("desc");
		                groupInfo.id = obj2.getString("id");
		                groupInfo.enterNum = obj2.getString("enterNum");
		                response.matches.add(groupInfo);
		            }
		        }
		        
		        // Duplicates collapse here but not in joinIds: joinList ["a","b","a"] gives
		        // joinIds [a, b, a] and joinMap {a=a, b=b}.
		        if (objdata.has("joinList")) {
		            JSONArray joinListObj = objdata.optJSONArray("joinList");
		            for (int i = 0; i < joinListObj.length(); i++) {
		            	String joinId = joinListObj.getString(i);
		            	response.joinMap.put(joinId, joinId);
		            }
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
}
