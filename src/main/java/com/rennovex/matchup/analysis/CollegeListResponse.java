/*
 * Turns a JSON array of college records into CollegeItem objects collected in colleges. Unlike the
 * other replies parsed here, the input is a bare array with no "result" wrapper, so errCode is
 * never set by this parser.
 */
package com.rennovex.matchup.analysis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollegeListResponse extends BaseResponse {
	public ArrayList<CollegeItem> colleges;

	public static class CollegeItem{
		public String id;
		public String collegeName;
		public String chargeDepartment;
		public String location;
		public String level;
		public String comment;		
	}
	
	public CollegeListResponse(){
		colleges = new ArrayList<CollegeItem>();
	}

	public static CollegeListResponse parseColleges(String strJsonObj) {
		CollegeListResponse response = new CollegeListResponse();
		try {
			// Every element must carry all six string keys; the first missing one throws, the loop
			// stops, and colleges keeps only the items added before it.
			JSONArray array = new JSONArray(strJsonObj);
		
			for (int i = 0; i < array.length(); i++) {
				CollegeItem college = new CollegeItem();
				JSONObject object = array.getJSONObject(i);
				college.id = object.getString("id");
				college.collegeName = object.getString("collegeName");
				college.chargeDepartment = object.getString("chargeDepartment");
				college.location = object.getString("location");
				college.level = object.getString("level");
				college.comment = object.getString("comment");
				response.colleges.add(college);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	
}
