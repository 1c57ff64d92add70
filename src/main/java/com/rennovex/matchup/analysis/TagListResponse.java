/*
 * Parses a tag list reply whose "data" elements each carry a numeric typeId that decides which
 * value keys are read. The typeId picks between a single valueStr, one of three string lists, and
 * the extra valueStr2 and valueStr3, and every type also needs valueInt; a missing required key
 * ends the whole parse and keeps earlier items.
 */
package com.rennovex.matchup.analysis;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagListResponse extends BaseResponse {
	public ArrayList<TagItem> items;
	/**
	 * Each list field is filled only for the typeId in its name; the lists are created in the
	 * constructor, so unread lists are empty rather than null.
	 */
	public static class TagItem implements Serializable{
		public ArrayList<String> valueStrArray11;
		public ArrayList<String> valueStrArray17;
		public ArrayList<String> valueStrArray15;
		public String valueStr;
		public int valueInt;
		public int typeId;
		public String valueStr2;
		public String valueStr3;
		
		public TagItem(){
			valueStrArray11 = new ArrayList<String>();
			valueStrArray17 = new ArrayList<String>();
			valueStrArray15 = new ArrayList<String>();
		}
	}
	
	public String errMsg4;
	
	public TagListResponse(){
		items = new ArrayList<TagItem>();
	}

	public static TagListResponse parseTagList(String strJsonObj) {
		TagListResponse response = new TagListResponse();
		try {
			JSONObject obj = new JSONObject(strJsonObj);
			if (obj.has("result")) {
				JSONObject resultObj = obj.optJSONObject("result");
				response.errCode = resultObj.getInt("errCode");
				response.errMsg4 = resultObj.getString("errMsg");
			}
			
			if (obj.has("data")) {
			    JSONArray dataArr = obj.optJSONArray("data");
			    for (int i = 0; i <  dataArr.length(); i++) {
			    	TagItem item = new TagItem();
			    	JSONObject jsonItem = dataArr.getJSONObject(i);
			    	
			    	item.typeId = jsonItem.getInt("typeId");
			    	
			    	// types 11 and 17 carry an array instead of a single value
			    	if(item.typeId != 11 && item.typeId != 17){
			    		item.valueStr = jsonItem.getString("valueStr");
					}
			    	
			    	if(item.typeId == 11){
					     JSONArray valueStrArrayObj = jsonItem.getJSONArray("valueStrArray");
					        for (int j = 0; j < valueStrArrayObj.length(); j++) {
					            String obj1 = valueStrArrayObj.getString(j);
					            item.valueStrArray11.add(obj1);
					        }
			    	}
			    	
			    	// Type 15 gets both its list and the single valueStr read above.
			    	if(item.typeId == 15){
					     JSONArray valueStrArrayObj = jsonItem.getJSONArray("valueStrArray");
					        for (int j = 0; j < valueStrArrayObj.length(); j++) {
					            String obj1 = valueStrArrayObj.getString(j);
					            item.valueStrArray15.add(obj1);
					        }
			    	}
			    	
			    	if(item.typeId == 17){
					     JSONArray valueStrArrayObj = jsonItem.getJSONArray("valueStrArray");
					        for (int j = 0; j < valueStrArrayObj.length(); j++) {
					            String obj1 = valueStrArrayObj.getString(j);
					            item.valueStrArray17.add(obj1);
					        }
			    	}
			    	
			    	// Worked cases: typeId 6 reads valueStr, valueStr2, valueStr3 and valueInt;
			    	// typeId 4 reads valueStr, valueStr2 and valueInt; typeId 11 reads only
			    	// valueStrArray and valueInt.
			    	if(item.typeId == 6 || item.typeId == 7){
			    		 item.valueStr2 = jsonItem.getString("valueStr2");
			    		 item.valueStr3 = jsonItem.getString("valueStr3");
			    	}
			    	
			    	if(item.typeId == 14 || item.typeId == 4){
			    		 item.valueStr2 = jsonItem.getString("valueStr2");
			    	}
			    	
			    	// Read for every type, after the type-specific keys, so an item whose other
			    	// keys parsed is still dropped when valueInt is absent.
			    	item.valueInt = jsonItem.getInt("valueInt");
			    	response.items.add(item);
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}

}
