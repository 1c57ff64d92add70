/*
 * Parses a message list reply: "result" sets errCode and errMsg5, and each "data" array element
 * becomes a MessageItem with eight string fields. Every exception is swallowed without logging, so
 * a malformed reply simply returns fewer items or none.
 */
package com.rennovex.matchup.analysis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListResponse extends BaseResponse {
	public ArrayList<MessageItem> items;

	public String errMsg5;
	
	public static class MessageItem{
		public String date;
		public String msgType;
		public String companyId;
		public String msgContent;
		/**
		 * companyAddress here is one plain string, unlike the structured CompanyAddress of
		 * MatchupResponse.
		 */
		public String companyAddress;
		public String companyName;
		public String msgContact;
		public String id;
	}
	
	public MessageListResponse(){
		items = new ArrayList<MessageItem>();
	}

	public static MessageListResponse parseMessageList(String strJsonObj) {
		MessageListResponse response = new MessageListResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg5 = resultObj.getString("errMsg");
			}
			
			if (obj.has("data")) {
			    JSONArray dataArr = obj.optJSONArray("data");
			    // All eight keys are required per element; if the second element lacks
			    // "msgContact", items holds only the first and the loop ends there.
			    for (int i = 0; i <  dataArr.length(); i++) {
			    	JSONObject jsonMessage = dataArr.getJSONObject(i);
			    	MessageItem item = new MessageItem();
			    	item.date = jsonMessage.getString("date");
			    	item.msgType = jsonMessage.getString("msgType");
			    	item.companyId = jsonMessage.getString("companyId");
			    	item.msgContent = jsonMessage.getString("msgContent");
			    	item.companyAddress = jsonMessage.getString("companyAddress");
			    	item.companyName = jsonMessage.getString("companyName");
			    	item.msgContact = jsonMessage.getString("msgContact");
			    	item.id = jsonMessage.getString("id");
			    	
			    	response.items.add(item);
			    }
			}
		} catch (Exception e) {}
		
		return response;
	}

	
}
