/*
 * Stateless static helpers for the sharing and profile screens. They compare user ids and strings,
 * pick media-picker options by a numeric choice, and format group names. They also turn a view, or
 * a text as a QR code, into a Bitmap. Nothing is kept between calls.
 */
package com.rennovex.matchup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.rennovex.matchup.analysis.MatchupResponse.GroupNoticeInfo;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import com.rennovex.matchup.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import vn.tungdx.mediapicker.MediaOptions;

public class ShareUtils {

	
	/**
	 * 
	 * 描述 获取当前身份与详情页的关系
	 * @param otherUserId 详情页的用户id
	 * @return 1-自己，2-陌生人
	 */
	public static int getRelationType(Context context, String otherUserId){
		
		// Any otherUserId that differs, null included, gives 2; the stored user id itself must not
		// be null, since equals is called on it.
		String currentUserId = UserInfo.getUserId(context);
		if (currentUserId.equals(otherUserId)) {
			return 1;
		} else {
			
			return 2;
		}
		
	}
	
	/**
	 * 判断两个字符串的相似度
	 */
	public static boolean isSimilarEnough(String first,String second){
		Map<Integer,String> map = new HashMap<Integer, String>();
		
		boolean isMatch = true;
		int lastMatchKey = -1;
		boolean indexMatch = false;
				
		//获取两个字符串中较长的字符串
		int len1 = first.length();
		int len2 = second.length();
		String shortIndexStr = "";
		String longIndexStr = "";
		// When the lengths are equal, first is treated as the shorter string.
		if (len1 > len2) {
			shortIndexStr = second;
			longIndexStr = first;

		}else {
			shortIndexStr = first;
			longIndexStr = second;
		}
		
		//取得两个字符串的长度
		int shortLen = shortIndexStr.length();
		int longLen = longIndexStr.length();
		
		// Each character of the shorter string is looked for in the longer one after the last
		// matched position. lastMatchKey only grows, so map keys are distinct and map.size()
		// counts the matched characters.
		for (int i = 0; i < shortLen; i++) {
			String index2Value = shortIndexStr.substring(i, i+1);
			Logger.info("share", "share-------1---index2Value: "+index2Value);
			for (int j = 0; j < longLen; j++) {
				String index1Value = longIndexStr.substring(j, j+1);
				
				// Only a match after the previously matched position counts, so characters must
				// appear in order. The scan stops at the first such match, so lastMatchKey takes
				// the earliest occurrence. For example, in "ab" against "aba", 'a' matches at 0,
				// then 'b' at 1, which gives 100%.
				if (index2Value.equals(index1Value)) {
					
					//防止字符串重复
					if (lastMatchKey < j) {
						Logger.info("share", "share-------1---lastMatchKey: "+lastMatchKey);
						Logger.info("share", "share-------1---j: "+j);
						indexMatch = true;
						lastMatchKey = j;
						break;
					}
				} 
			}
			Logger.info("share", "share-------1---indexMatch: "+indexMatch);
			if (indexMatch) {
				map.put(lastMatchKey, index2Value);
				indexMatch = false;
			}
		}
		
		Set<Entry<Integer, String>> entrys = map.entrySet();
		Iterator it = entrys.iterator();
		while (it.hasNext()) {
			Entry<Integer, String> entry = (Entry<Integer, String>) it.next();
			Logger.info("share", "share----------key: "+entry.getKey());
			Logger.info("share", "share----------value: "+entry.getValue());
		}
		
		// The score is matched characters over the shorter length. "abc" against "axbyz" matches a
		// at 0 and b at 2 but no c, so 2/3 gives 66.7, which passes the 60 threshold. An empty
		// shorter string gives 0/0, which is NaN, and therefore false.
		float number = (float) ((float)map.size()/(float)shortLen)*100;
		Logger.info("share", "share----------number: "+number);
		if (number >= 60) {
			isMatch = true;
		} else {
			isMatch = false;
		}
		Logger.info("share", "share----------isMatch: "+isMatch);
		return isMatch;
	}
	
    public static MediaOptions buildMediaOptions(int choose) {
        MediaOptions.a_2 builder = new MediaOptions.a_2();

        MediaOptions options = null;

        // Choices 1 and 3 to 10 configure one new builder each, and choice 0 uses the static p().
        // Choice 2 and any value outside the cases return null.
        switch (choose) {
            case 0:
                options = MediaOptions.p();
                break;
            case 1:
            	options = builder
            			.c(true)
            			.b(true)
            			.d();
                break;
            case 3:
                options = builder
                		.c(true)
                		.b(true)
                		.a(3)
                        .b(1)
                        .d();
                break;
            case 4:
                options = builder
                		.c(true)
                		.b(false)
                		.d();
                break;
                
            case 5:
                options = builder
                		.b()
                		.e(true)
                		.d();
                break;
            case 6:
                options = builder
                		.b()
                		.c(3000)
                		.d();
                break;
            case 7:
                options = builder
                		.b()
                		.d(2000)
                		.d();
                break;
            case 8:
                options = builder
                		.b()
                		.c(3000)
                		.a(true)
                		.d();
                break;
            case 9:
                options = builder
                		.a()
                		.d(true)
                		.e(true)
                		.d();
                break;
                
            case 10:
            		options = builder.d(true).d();
            		break;
            	
        }

        return options;
    }
    
    /**
	 * 收集包含指定用户的组名，以逗号分隔
	 */
	public static String collectMatchedNames(ArrayList<GroupNoticeInfo> groups,String currentUserId){
		String names = "";
		for (GroupNoticeInfo g : groups) {
			for (MemberScore m : g.memberScores) {
				// Each member equal to the user adds the group's name, so a group that lists the
				// user twice appears twice.
				if (m.userInfo.userid.equals(currentUserId)) {
					names +=  g.name + ",";
				}
				
			}
		}
		
		int len = names.length();
		if (len == 0) {
			return names;
		}
		
		// Drops the trailing comma: matching groups A and C give "A,C," and then "A,C". No match
		// returns "".
		return names.substring(0, len - 1);
	}
	
	public static String firstChar(String src){
		String chars = "";
		// Takes the first UTF-16 char, or "" when HighlightUtils.isEmpty reports src empty.
		if (!HighlightUtils.isEmpty(src)) {
			chars = src.substring(0, 1);
		} else {
			chars = "";
		}
		
		return chars;
	}
	
	
	/**
	 * 截取屏幕
	 */
	public static Bitmap viewToBitmap(View v){
	     // Measuring with UNSPECIFIED and laying out at the measured size at 0,0 lets even a view
	     // not yet laid out get a size before its drawing cache is built.
	     v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));    
	     v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());   

	     v.buildDrawingCache();    
	     Bitmap bitmap = v.getDrawingCache();
	     return bitmap;
	}
	
	
	
	
	public static Bitmap createQrCode(String str, int height, int width) {  
    	QRCodeWriter writer = new QRCodeWriter();
    	Bitmap bm = null;
    	try {
		       
		 	Map<EncodeHintType, Object> hint = new HashMap<EncodeHintType, Object>(); 
            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hint.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // encode takes width before height, while this method's parameters list height first.
            // Error correction level H and the UTF-8 charset apply to the content.
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hint);
           
            // RGB_565 has no alpha. Every set module is painted black and every other pixel white,
            // with one setPixel call each, x in the outer loop and y in the inner.
            bm = Bitmap.createBitmap(width, height, Config.RGB_565);  
            
            for (int x = 0; x < width; x++) {  
            	for (int y = 0; y < height; y++) {  
            		
            		if (matrix.get(x, y)) {
						bm.setPixel(x, y, Color.BLACK);
					}else {
						bm.setPixel(x, y, Color.WHITE);
					}
                      
            		
                }  
            }
		} catch (WriterException e) {
			// On an encoding failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}
        
        
        return bm;  
	}
	
	public static boolean isValidName(String name){
        //\u4e00-\u9fa5表示unicode编码中汉字已编码部分
    	Pattern p1 = Pattern.compile("[\\w\u4e00-\u9fa5]{3,20}");
    	
    	// matches requires the whole name to be 3 to 20 characters. Each must be an ASCII letter,
    	// digit or underscore (\w without flags) or a CJK ideograph in the range. "abc_1" passes,
    	// while "ab" and "a b c" fail.
    	Matcher m1 = p1.matcher(name);
    	
    	return m1.matches();
     
	}
	
	public static Uri getResourceUri(int resourceId,String packageUri){
		Uri uri = null;
		uri = Uri.parse("android.resource://" + packageUri + "/" + resourceId);
		
		
		return uri;
		
	}


}
