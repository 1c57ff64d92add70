/*
 * Parses a group reply into a GroupUser holding the leader, the group id and name, the users newly
 * added to the group and the ids of removed users. The "result" object sets the error code and
 * message, and "data" builds the group. NewAddInfo is Parcelable through NewAddInfoCreator, and
 * only some of its fields cross a Parcel.
 */
package com.rennovex.matchup.analysis;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupMapResponse extends BaseResponse {

	
	public GroupUser userData;
	public String resultMsg;
	
	public static class GroupUser {
		
		public String leaderId;
		public String groupId;
		public String groupName;
		
		public ArrayList<NewAddInfo> newAddedUsers = new ArrayList<NewAddInfo>();
		
		public static class NewAddInfo implements Parcelable {
			public String latitude = "";
			public String longitude = "";
			public String userId = "";
			public String realName = "";
			public String address = "";
			public String company = "";
			public String jobTitle = "";
			public int integrityScore;
			public String domain = "";
			public String avatar = "";
			/**
			 * Local selection flag; it is never read from JSON or written to a Parcel, so it is
			 * false in any copy created from a Parcel.
			 */
			private boolean checked = false;

			public static final Parcelable.Creator<NewAddInfo> CREATOR = new NewAddInfoCreator();

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// Only these five strings are written, in this order, and
				// NewAddInfoCreator.readFromParcel must read them in the same order. Coordinates,
				// address, domain and integrityScore come back as their defaults.
				dest.writeString(this.userId);
				dest.writeString(this.realName);
				dest.writeString(this.company);
				dest.writeString(this.jobTitle);
				dest.writeString(this.avatar);
			}

			public boolean isChecked() {
				return checked;
			}

			public void setChecked(boolean checked) {
				this.checked = checked;
			}
		}
		
		public static class RemovedUser {
			public String removedId;
		}
		
		public ArrayList<RemovedUser> removedUsers = new ArrayList<RemovedUser>();
	}
	
	
	
	
	public static GroupMapResponse fromJson(String json){
		GroupMapResponse response = new GroupMapResponse();
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				response.errCode = result.getInt("errCode");
				response.resultMsg = result.getString("errMsg");
			}
			
			if(root.has("data")){
				JSONObject data = root.optJSONObject("data");
				GroupUser g = new GroupUser();
				if(data.has("newAdd")){
					JSONArray newAdd = data.optJSONArray("newAdd");
					for(int i = 0; i < newAdd.length(); i++){
						JSONObject obj = newAdd.getJSONObject(i);
						GroupUser.NewAddInfo n = new GroupUser.NewAddInfo();
						n.latitude = obj.getString("latitude");
						n.longitude = obj.getString("longitude");
						n.userId = obj.getString("userid");
						n.realName = obj.getString("realName");
						n.address = obj.getString("address");
						n.company = obj.getString("company");
						n.jobTitle = obj.getString("jobTitle");
						n.integrityScore = obj.getInt("integrityScore");
						n.domain = obj.getString("domain");
						n.avatar = obj.getString("avatar");
						g.newAddedUsers.add(n);
					}
					
				}
				
				// These three keys are required. If any one is missing, the exception skips the
				// userData assignment, so userData stays null even though the newAdd entries were
				// parsed.
				g.leaderId = data.getString("leaderId");
				g.groupId = data.getString("id");
				g.groupName = data.getString("name");
				
				if(data.has("remove")){
					JSONArray remove  = data.optJSONArray("remove");
					for(int i = 0; i < remove.length(); i++){
						GroupUser.RemovedUser r = new GroupUser.RemovedUser();
						String removeUserId = remove.getString(i);
						r.removedId = removeUserId;
						g.removedUsers.add(r);
					}
				}
				
				// Assigned last, so an exception anywhere in "data" leaves userData null rather
				// than partly built.
				response.userData = g;
				
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		return response;
	}
}
