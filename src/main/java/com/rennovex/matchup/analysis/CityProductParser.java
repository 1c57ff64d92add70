/*
 * Parses province and city lists from top-level JSON arrays and prepares city lists for an
 * alphabetical index. parseProducts and parseCities each return the items read before any error,
 * never null. indexCities gives each city an upper-case first letter or "#" and then sorts the
 * list in place through IndexSortComparator, which orders by letter, puts "#" last and breaks ties
 * by name. The comparator reads indexLetter, so indexCities must run before sortCities.
 */
package com.rennovex.matchup.analysis;

import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityProductParser extends BaseResponse {

	public static class ProductItem {
		public String proId;
		public String name;
		public String proSort;
		public String proRemark;
	}
	
	public static ArrayList<ProductItem> parseProducts(String json){
		ArrayList<ProductItem> products = new ArrayList<ProductItem>();
		try {
			JSONArray jArr = new JSONArray(json);
			for(int i = 0; i < jArr.length(); i++){
				ProductItem product = new ProductItem();
				JSONObject obj = jArr.getJSONObject(i);
				product.proId = obj.getString("ProID");
				product.name = obj.getString("name");
				product.proSort = obj.getString("ProSort");
				product.proRemark = obj.getString("ProRemark");
				products.add(product);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return products;
	}
	
	
	//start city
	public static class CityItem{
		public String cityId;
		public String name;
		public String proId;
		public String citySort;
		private String indexLetter;
		public String getIndexLetter() {
			return indexLetter;
		}
		public void setIndexLetter(String indexLetter) {
			this.indexLetter = indexLetter;
		}
	}

	public static ArrayList<CityItem> parseCities(String json){
		ArrayList<CityItem> cities = new ArrayList<CityItem>();
		try {
			JSONArray jArr = new JSONArray(json);
			for(int i = 0; i < jArr.length(); i++){
				CityItem city = new CityItem();
				JSONObject obj = jArr.getJSONObject(i);
				city.cityId = obj.getString("CityID");
				city.name = obj.getString("name");
				city.proId = obj.getString("ProID");
				city.citySort = obj.getString("CitySort");
				
				cities.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cities;
	}
	
	
	/**
	 * 为城市设置首字母索引并按首字母排序
	 * 
	 * @param cities
	 */
	public static void indexCities(ArrayList<CityItem> cities) {
		for (int i = 0; i < cities.size(); i++) {
			CityItem city = cities.get(i);

			// Empty or null names fall back to "#" so that charAt(0) has a character to read.
			String name = "#";
			if (!TextUtils.isEmpty(city.name)) {
				name = city.name;
			}
			char index = name.charAt(0);
			if (Character.isDigit(index)) {
				city.setIndexLetter("#");
			} else {
				List<HanziToPinyin.Token> t = HanziToPinyin.getInstance().get(
						name.substring(0, 1));

				// The pinyin of the first character gives the letter; for example, a character
				// whose pinyin is "bei" yields "B". Any result outside a to z is replaced by "#"
				// below.
				String letter = t.get(0).target.substring(0, 1).toUpperCase();
				city.setIndexLetter(letter);
				char c = city.getIndexLetter().toLowerCase().charAt(0);
				if (c < 'a' || c > 'z') {
					city.setIndexLetter("#");
				}
			}
		}
		sortCities(cities);
	}
	
	/**
	 * 按首字排序，#排在尾部
	 * 
	 * @param cities
	 */
	public static void sortCities(ArrayList<CityItem> cities) {
		// Sorting needs indexLetter set on every item, since the comparator calls equals on it.
		Comparator<CityItem> cityComparator = new IndexSortComparator();
		Collections.sort(cities, cityComparator);
	}
	
	//end city
	
	private Map<String, Integer> indexCache = new HashMap<String, Integer>();
		
}
