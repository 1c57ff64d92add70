/*
 * Turns a server JSON reply into article objects: fromJson fills the single article field,
 * fromJsonList fills the articles list, and both pass each article object to parseArticle. Each
 * entry point first copies errCode and errMsg from an optional "result" object, then reads "data".
 * The nested ArticleItem, ArticleUserInfo and ReplyItem types are Serializable holders whose lists
 * and sub-objects start non-null, so callers can read them even when parsing stopped early. Errors
 * are logged and swallowed, so callers always get a response object, possibly only partly filled.
 */
package com.rennovex.matchup.analysis;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleResponse extends BaseResponse {

	public String resultMsg;
	/**
	 * Starts as an empty item so fromJson callers see a non-null holder even when "data" is
	 * absent; fromJson replaces it wholesale.
	 */
	public ArticleItem article = new ArticleItem();
	
	public ArrayList<ArticleItem> articles = new ArrayList<ArticleItem>();
	
	public static class ArticleItem implements Serializable{
		public ArticleUserInfo publisher = new ArticleUserInfo();
		public String title;
		public int infoType;
		public ArrayList<String> picList = new ArrayList<String>();
		public String replyNumber;
		public String id;
		public ArrayList<ArticleUserInfo> praiseList = new ArrayList<ArticleUserInfo>();
		public String content;
		public ArrayList<ReplyItem> replyList = new ArrayList<ArticleResponse.ArticleItem.ReplyItem>();
		public String publishDate;
		
		public static class ArticleUserInfo implements Serializable{
			public String jobTitle;
			public String company;
			public String avatar;
			public String userId;
			public String realName;
		}
		
		public static class ReplyItem implements Serializable {
			public String replied;
			public String content;
			public String replyDate;
			public ArticleUserInfo replier = new ArticleUserInfo();
		}
	}
	
	public static ArticleResponse fromJsonList(String json){
		ArticleResponse response = new ArticleResponse();
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				// If errCode or errMsg is missing or mistyped, the exception jumps to the catch
				// before "data" is read, so articles stays empty.
				response.errCode = result.getInt("errCode");
				response.resultMsg = result.getString("errMsg");
				
			}
			if(root.has("data")){
				// A "data" value that is not an array gives null here and the length call throws;
				// articles already added stay in the list.
				JSONArray data = root.optJSONArray("data");
				for(int i = 0; i < data.length(); i++){
					JSONObject item = data.getJSONObject(i);
					ArticleItem article = parseArticle(item);
					response.articles.add(article);
				}
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		return response;
	}
	
	public static ArticleResponse fromJson(String json){
		ArticleResponse response = new ArticleResponse();
		try {
			JSONObject root = new JSONObject(json);
			if(root.has("result")){
				JSONObject result = root.optJSONObject("result");
				response.errCode = result.getInt("errCode");
				response.resultMsg = result.getString("errMsg");
				
			}
			if(root.has("data")){
				JSONObject data = root.optJSONObject("data");
				// If "data" is not an object, parseArticle receives null, its first getString
				// throws a NullPointerException that its JSONException catch does not handle, and
				// article stays the empty default.
				response.article = parseArticle(data);
			}
		} catch (Exception e) {
			Log.e("share", "share-------exception: " + e.toString());
			e.printStackTrace();
		}
		return response;
	}
	
	
	/**
	 * Fields are filled in a fixed order and the first missing or mistyped key ends parsing. For
	 * example, a missing "picList" leaves title through publisher set but all three lists empty.
	 * The partly filled item is still returned, so fromJsonList adds it like a complete one.
	 */
	private static ArticleItem parseArticle(JSONObject item){
		ArticleItem article = new ArticleItem();
		try {
			article.title = item.getString("title");
			article.infoType = item.getInt("infoType");
			article.replyNumber = item.getString("replyNumber");
			article.content = item.getString("content");
			article.id = item.getString("id");
			article.publishDate = item.getString("publishDate");
			
			JSONObject publisher = item.getJSONObject("publisher");
			article.publisher.jobTitle = publisher.getString("jobTitle");
			article.publisher.company = publisher.getString("company");
			article.publisher.avatar = publisher.getString("avatar");
			// The server key is the lower-case "userid"; the praise and reply loops read the same
			// spelling.
			article.publisher.userId = publisher.getString("userid");
			article.publisher.realName = publisher.getString("realName");
			
			JSONArray picList = item.getJSONArray("picList");
			for(int j = 0; j< picList.length(); j++){
				String pic = picList.getString(j);
				article.picList.add(pic);
			}
			
			JSONArray praiseList = item.getJSONArray("praiseList");
			for(int j = 0; j < praiseList.length(); j++){
				JSONObject jObj = praiseList.getJSONObject(j);
				ArticleItem.ArticleUserInfo userInfo = new ArticleItem.ArticleUserInfo();
				userInfo.jobTitle = jObj.getString("jobTitle");
				userInfo.company = jObj.getString("company");
				userInfo.avatar = jObj.getString("avatar");
				userInfo.userId = jObj.getString("userid");
				userInfo.realName = jObj.getString("realName");
				article.praiseList.add(userInfo);
			}
			
			JSONArray replyList = item.getJSONArray("replyList");
			for(int j = 0; j< replyList.length(); j++){
				JSONObject jObj = replyList.getJSONObject(j);
				ArticleItem.ReplyItem reply = new ArticleItem.ReplyItem();
				reply.replied = jObj.getString("replied");
				reply.content = jObj.getString("content");
				reply.replyDate = jObj.getString("replyDate");
				JSONObject replierObj = jObj.getJSONObject("replier");
				reply.replier.jobTitle = replierObj.getString("jobTitle");
				reply.replier.company = replierObj.getString("company");
				reply.replier.avatar = replierObj.getString("avatar");
				reply.replier.userId = replierObj.getString("userid");
				reply.replier.realName = replierObj.getString("realName");
				article.replyList.add(reply);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return article;
	}
}
