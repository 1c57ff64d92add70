/*
 * Parses a list of member profiles from the "data" array. Each profile has contact details, an
 * optional company location, lists of schools, associations and domain keywords, and scored
 * resource keywords. "result" supplies the error code and message first. A member is appended only
 * after all its fields parse, so the first bad member ends the loop: the members before it are
 * kept, and it and all later ones are dropped.
 */
package com.rennovex.matchup.analysis;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberListResponse extends BaseResponse {

	public String resultMsg;
	public ArrayList<MemberItem> members = new ArrayList<MemberItem>();
	
	public static class KeywordScore implements Serializable {
		public String score;
		public String words;
	}
	
	public static class MemberItem implements Serializable {
		public String domain = "";
		public String realName = "";
		public String jobTitle = "";
		public String company = "";
		public String homeCity = "";
		public String secDomain = "";
		public String homeProvince = "";
		public String userId = "";
		public String avatar = "";
		public String giveTakeResource = "";
		public String selfDesc = "";
		
		public LocationInfo location = new LocationInfo();
		public ArrayList<String> schools = new ArrayList<String>();
		public ArrayList<String> domainKeywords = new ArrayList<String>();
		public ArrayList<String> associations = new ArrayList<String>();
		
		public ArrayList<KeywordScore> resourceKeywords = new ArrayList<KeywordScore>();
		
		public static class LocationInfo implements Serializable {
			public String latitude = "";
			public String longitude = "";
			public String address = "";
		}
	}
	
	
	public static MemberListResponse fromJson(String json){
		MemberListResponse response = new MemberListResponse();
		
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				response.errCode = result.getInt("errCode");
				response.resultMsg = result.getString("errMsg");
			}
			
			if(root.has("data")){
				// Unlike the other responses here, getJSONArray throws when "data" is not an
				// array, which lands in the catch with members empty.
				JSONArray dataArray = root.getJSONArray("data");
				for(int i = 0; i < dataArray.length(); i++){
					JSONObject member = dataArray.getJSONObject(i);
					MemberItem info = new MemberItem();
					info.domain = member.getString("domain");
					// The server spells this key "realname" in lower case, unlike "realName"
					// elsewhere in this package; "userid" below is likewise lower case.
					info.realName = member.getString("realname");
					info.jobTitle = member.getString("jobTitle");
					info.company = member.getString("company");
					
					info.homeCity = member.getString("homeCity");
					info.secDomain = member.getString("secDomain");
					info.homeProvince = member.getString("homeProvince");
					info.userId = member.getString("userid");
					info.avatar = member.getString("avatar");
					info.giveTakeResource = member.getString("giveTakeResource");
					
					info.selfDesc = member.getString("selfDesc");
					
					// isNull is true both for a missing key and for JSON null, so location keeps
					// its empty-string defaults in either case.
					if(!member.isNull("companyAddress")){
						JSONObject companyAddress = member.getJSONObject("companyAddress");
						info.location.latitude = companyAddress.getString("latitude");
						info.location.longitude = companyAddress.getString("longitude");
						info.location.address = companyAddress.getString("address");
					}
					
					// "school", "associations" and "domainKeywords" are required arrays; a missing
					// one throws and drops this member and all after it.
					JSONArray schools = member.getJSONArray("school");
					for(int j = 0; j < schools.length(); j++){
						info.schools.add(schools.getString(j));
					}
					JSONArray associations = member.getJSONArray("associations");
					for(int j = 0; j < associations.length(); j++){
						info.associations.add(associations.getString(j));
					}
					
					JSONArray domainKeywordlist = member.getJSONArray("domainKeywords");
					for(int j = 0; j < domainKeywordlist.length(); j++){
						info.domainKeywords.add(domainKeywordlist.getString(j));
					}
					
					// Optional like companyAddress. Each entry carries score and words as strings,
					// so {"score":"3","words":"x"} becomes one KeywordScore.
					if(!member.isNull("giveTakeResourceKeywords")){
						JSONArray giveTakeResourceKeywords = member.getJSONArray("giveTakeResourceKeywords");
						for(int j = 0; j < giveTakeResourceKeywords.length(); j++){
							JSONObject obj = giveTakeResourceKeywords.getJSONObject(j);
							KeywordScore r = new KeywordScore();
							r.score = obj.getString("score");
							r.words = obj.getString("words");
							info.resourceKeywords.add(r);
						}
					}
					
					response.members.add(info);
				}
			}
			
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		
		
		return response;
	}
}
