/*
 * Reads a top-level JSON array of domain and secondary-domain pairs into items, and also passes
 * the domain names alone through HighlightUtils.convertList into a second list.
 */
package com.rennovex.matchup.analysis;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DomainListResponse extends BaseResponse {

	
	public static class DomainItem {
		public String domain;
		public String secDomain;
	}
	
	
	public ArrayList<DomainItem> items = new ArrayList<DomainListResponse.DomainItem>();
	public ArrayList<String> domainJoined = new ArrayList<String>();
	
	public static DomainListResponse fromJson(String json){
		DomainListResponse response = new DomainListResponse();
		try {
			JSONArray jArr = new JSONArray(json);
			ArrayList<String> items = new ArrayList<String>();
			for(int i = 0; i < jArr.length(); i++){
				DomainItem domain = new DomainItem();
				JSONObject item = jArr.getJSONObject(i);
				domain.domain = item.getString("domain");
				domain.secDomain = item.getString("secDomain");
				response.items.add(domain);
				items.add(domain.domain);
			}
			
			// Reached only if every element parsed; otherwise domainJoined stays empty while items
			// holds the entries read before the error.
			response.domainJoined = HighlightUtils.convertList(items);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	
	
	
	
	
}
