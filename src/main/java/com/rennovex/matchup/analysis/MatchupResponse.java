/*
 * Parses the main matchup reply into groups with member scores, a friend list, cloud cards and the
 * caller's own profile, plus a single-group notice variant. parseMatchup and parseNotice share the
 * group-reading steps and hand each member JSON to parseMemberScore, which delegates to
 * parseUserInfo; cloud cards are bound by Gson through CloudCardListType. The two top-level
 * parsers stop at the first failure and return what was built so far, while the member and user
 * helpers catch their own exceptions, so one bad member yields a partly filled entry instead of
 * ending the whole parse. Constructors create every list and nested object, so parsed objects
 * start with empty lists and a non-null companyAddress.
 */
package com.rennovex.matchup.analysis;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.gdmap.ClusterItem;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchupResponse extends BaseResponse {
	public String errMsg3;
	public ArrayList<GroupNoticeInfo> groups;
	public ArrayList<MemberScore> friends;
	public ArrayList<CloudCardDataEntity> cloudCards;
	/**
	 * selfInfo and notice start as empty objects, so callers get non-null values even when the
	 * reply lacks "selfInfo" or is not a notice.
	 */
	public UserInfo2 selfInfo;
	public GroupNoticeInfo notice;
	
	public MatchupResponse(){
		groups = new ArrayList<GroupNoticeInfo>();
		friends = new ArrayList<MemberScore>();
		cloudCards = new ArrayList<CloudCardDataEntity>();
		selfInfo = new UserInfo2();
		notice = new GroupNoticeInfo();
	}
	
	/**
	 * One scored person, usable as a ClusterItem whose position is the user's company coordinates.
	 * reasons stays null when the reply has no "reasons" array.
	 */
	public static class MemberScore implements ClusterItem,Serializable{
	    public int score;
	    public String remark;
	    public int[] reasons;
	    public UserInfo2 userInfo;
	    
        public MemberScore() {
            super();
            userInfo = new UserInfo2();
        }
        @Override
        public LatLng getPosition() {
            // Returns null when HighlightUtils.isEmpty reports either coordinate string empty;
            // otherwise the strings are parsed as doubles, so latitude "31.2" and longitude
            // "121.5" give LatLng(31.2, 121.5). A non-numeric string throws NumberFormatException
            // to the caller.
            LatLng latLng = null;
            if(HighlightUtils.isEmpty(userInfo.companyAddress.latitude) 
                    || HighlightUtils.isEmpty(userInfo.companyAddress.longitude)){
                return latLng;
            }
            double lat = Double.valueOf(userInfo.companyAddress.latitude);
            double lon = Double.valueOf(userInfo.companyAddress.longitude);
            latLng = new LatLng(lat, lon);
            return latLng;
        }
        @Override
        public int getClassType() {
            return 1;
        }
	}
	
	/**
	 * Profile data shared by members, friends and selfInfo. bio is not read by either parser here.
	 */
	public static class UserInfo2 implements Serializable{
	    public String domain;
        public String secDomain;
        public String userid;
        public String avatar;
        public String company;
        public String jobTitle;
        public String realName;
        public String bio;
        public String email;
        public String phoneNumber;
        public int integrityScore;
        public ArrayList<String> associations;
        /**
         * Names of the groups shared with this user, joined by ","; set by the app, not parsed.
         */
        public String groupNames;
        public CompanyAddress companyAddress;
        
        public UserInfo2() {
            super();
            associations = new ArrayList<String>();
            companyAddress = new CompanyAddress();
        }
	}
	/**
	 * A group with its notice text, publish date and the scores of its members, filled both from
	 * groupList entries and from the notice reply.
	 */
	public static class GroupNoticeInfo implements Serializable{
		public String notice;
		public String seqId;
		public String leaderId;
		public String name;
		public String noticePublishDate;
		public String id;
		public String avatar;
		public String desc;
		public ArrayList<MemberScore> memberScores;
		
        public GroupNoticeInfo() {
            super();
            memberScores = new ArrayList<MemberScore>();
        }
		
	}
	
    /**
     * Coordinates are kept as the reply's strings and only converted to numbers in
     * MemberScore.getPosition; addressText is read from the "addressStr" key.
     */
    public static class CompanyAddress implements Serializable{
        public int addressMark;
        public String addressText;
        public String longitude;
        public String latitude;
    }
	

	public static MatchupResponse parseMatchup(String strJsonObj) {
		MatchupResponse response = new MatchupResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg3 = resultObj.getString("errMsg");
			}
			if (obj.has("data")) {
				JSONObject data = obj.optJSONObject("data");
			    // Each group needs all eight string keys; a missing one throws out of
			    // parseMatchup, keeping groups already added and skipping friends, cloud cards and
			    // selfInfo.
			    if (data.has("groupList")) {
					JSONArray groupListArr = data.getJSONArray("groupList");
					for (int i = 0; i < groupListArr.length(); i++) {
						JSONObject group = groupListArr.getJSONObject(i);
						GroupNoticeInfo groupInfo = new GroupNoticeInfo();
						groupInfo.notice = group.getString("notice");
						groupInfo.seqId = group.getString("seqId");
						groupInfo.leaderId = group.getString("leaderId");
						groupInfo.name = group.getString("name");
						groupInfo.noticePublishDate = group.getString("noticePublishDate");
						groupInfo.id = group.getString("id");
						groupInfo.avatar = group.getString("avatar");
						groupInfo.desc = group.getString("desc");
						if (group.has("memberScoreList")) {
					           JSONArray scoreList = group.getJSONArray("memberScoreList");
					            for (int j = 0; j < scoreList.length(); j++) {
					                JSONObject memberScore = scoreList.getJSONObject(j);
			                        // parseMemberScore catches its own errors, so a member with a
			                        // bad userInfo is still added, holding whatever fields were
			                        // read before the failure.
			                        groupInfo.memberScores.add(parseMemberScore(memberScore));
					            }
					    }
						response.groups.add(groupInfo);
					}
				}
			    
			    if(data.has("friendList")){
			        JSONArray friendList = data.getJSONArray("friendList");
			        for (int j = 0; j < friendList.length(); j++) {
		                JSONObject friend = friendList.getJSONObject(j);
		                response.friends.add(parseMemberScore(friend));
			        }
			    }
			    
			    //company card list
			    if(data.has("cloudCards")){
			        JSONArray cardList = data.getJSONArray("cloudCards");
			        // The TypeToken subclass supplies the full generic type; without it Gson would
			        // not know to build CloudCardDataEntity elements.
			        Type listType = new CloudCardListType().getType();
			        Gson gson = new Gson();
			        // Gson reads the array's serialised text; an empty array adds nothing.
			        ArrayList<CloudCardDataEntity> t = gson.fromJson(cardList.toString(), listType);
			        response.cloudCards.addAll(t);
			    }
			    
			    if(data.has("selfInfo")){
			        // Replaces the default empty selfInfo only when the key is present.
			        response.selfInfo = parseSelfInfo(data.getJSONObject("selfInfo"));
			    }
			}
			
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		return response;
	}
	
	public static MatchupResponse parseNotice(String strJsonObj) {
		MatchupResponse response = new MatchupResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg3 = resultObj.getString("errMsg");
			}
			
			if (obj.has("data")) {
			    // Here "data" is one group object rather than a list; it fills notice with the
			    // same keys and member scores as a groupList entry, and a missing key leaves
			    // notice as the constructor's empty GroupNoticeInfo.
			    JSONObject group = obj.optJSONObject("data");
			    GroupNoticeInfo groupInfo = new GroupNoticeInfo();
				groupInfo.notice = group.getString("notice");
				groupInfo.seqId = group.getString("seqId");
				groupInfo.leaderId = group.getString("leaderId");
				groupInfo.name = group.getString("name");
				groupInfo.noticePublishDate = group.getString("noticePublishDate");
				groupInfo.id = group.getString("id");
				groupInfo.avatar = group.getString("avatar");
				groupInfo.desc = group.getString("desc");
				if (group.has("memberScoreList")) {
				           JSONArray scoreList = group.getJSONArray("memberScoreList");
				            for (int j = 0; j < scoreList.length(); j++) {
				                JSONObject memberScore = scoreList.getJSONObject(j);
		                        groupInfo.memberScores.add(parseMemberScore(memberScore));
				            }
			    }
				response.notice = groupInfo;
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		return response;
	}
	private static MemberScore parseMemberScore(JSONObject memberScore) {
		MemberScore score = new MemberScore();
		try {
			// optInt yields 0 when "score" is absent.
			score.score = memberScore.optInt("score");
			
			if(memberScore.has("reasons")){
		        JSONArray reasonsArr = memberScore.getJSONArray("reasons");
		        // The array is sized to the reply, e.g. "reasons":[2,5] gives {2, 5}; a
		        // non-integer entry throws, leaving later slots 0 and skipping userInfo.
		        score.reasons = new int[reasonsArr.length()];
		        for (int k = 0; k < reasonsArr.length(); k++) {
		            int reasonObj = reasonsArr.getInt(k);
		            score.reasons[k] = reasonObj;
		        }
			}
			
			if(memberScore.has("userInfo")){
				UserInfo2 userInfo = parseUserInfo(memberScore.getJSONObject("userInfo"));
				// Without "userInfo" the constructor's empty UserInfo2 remains in place.
				score.userInfo = userInfo;
			}
			
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
		}
		return score;
	}
	private static UserInfo2 parseUserInfo(JSONObject userInfoObj) {
		UserInfo2 userInfo = new UserInfo2();
		try {
			// Keys are read in order and all up to "associations" are required; if, say, "email"
			// is missing, email, phoneNumber, integrityScore, associations and companyAddress stay
			// at their defaults and the partial UserInfo2 is still returned.
			userInfo.domain = userInfoObj.getString("domain");
			userInfo.secDomain = userInfoObj.getString("secDomain");
			userInfo.userid = userInfoObj.getString("userid");
			userInfo.avatar = userInfoObj.getString("avatar");
			userInfo.company = userInfoObj.getString("company");
			userInfo.jobTitle = userInfoObj.getString("jobTitle");
			userInfo.realName = userInfoObj.getString("realName");
			userInfo.email = userInfoObj.getString("email");
			userInfo.phoneNumber= userInfoObj.getString("phoneNumber");
			userInfo.integrityScore = userInfoObj.optInt("integrityScore");
			
			JSONArray associations = userInfoObj.getJSONArray("associations");
			for (int i = 0; i < associations.length(); i++) {
		        userInfo.associations.add(associations.getString(i));
	        }
			
			if (userInfoObj.has("companyAddress")) {
				JSONObject companyAddress = userInfoObj.getJSONObject("companyAddress");
				userInfo.companyAddress.latitude = companyAddress.getString("latitude");
				userInfo.companyAddress.longitude = companyAddress.getString("longitude");
				// A missing or non-integer addressMark throws after latitude and longitude are
				// set, leaving addressText null.
				userInfo.companyAddress.addressMark = companyAddress.getInt("addressMark");
				userInfo.companyAddress.addressText = companyAddress.getString("addressStr");
			}
			
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
		}
		return userInfo;
	}
	
	private static UserInfo2 parseSelfInfo(JSONObject userInfoObj) {
        UserInfo2 userInfo = new UserInfo2();
        try {
            // Matches parseUserInfo except that email, phoneNumber and integrityScore are not
            // read, so for selfInfo they stay null or 0.
            userInfo.domain = userInfoObj.getString("domain");
            userInfo.secDomain = userInfoObj.getString("secDomain");
            userInfo.userid = userInfoObj.getString("userid");
            userInfo.avatar = userInfoObj.getString("avatar");
            userInfo.company = userInfoObj.getString("company");
            userInfo.jobTitle = userInfoObj.getString("jobTitle");
            userInfo.realName = userInfoObj.getString("realName");
            
            JSONArray associations = userInfoObj.getJSONArray("associations");
            for (int i = 0; i < associations.length(); i++) {
                userInfo.associations.add(associations.getString(i));
            }
            
            if (userInfoObj.has("companyAddress")) {
                JSONObject companyAddress = userInfoObj.getJSONObject("companyAddress");
                userInfo.companyAddress.latitude = companyAddress.getString("latitude");
                userInfo.companyAddress.longitude = companyAddress.getString("longitude");
                userInfo.companyAddress.addressMark = companyAddress.getInt("addressMark");
                userInfo.companyAddress.addressText= companyAddress.getString("addressStr");
            }
            
        } catch (Exception e) {
            Log.e("share", "share-------exception: " + e.toString());
        }
        return userInfo;
    }
}
