/*
 * Static helpers that read device and display facts (IP address, device id, build strings, screen
 * size, status bar height), convert dp to pixels, measure views, and locate, empty or size cache
 * directories. They share no state, and several swallow exceptions and return an empty string or 0
 * instead of throwing.
 */
package com.rennovex.matchup.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtils {
	
	/**
	 * 
	 * 描述  获取当前手机的第一个非回环ip地址
	 */
	public static String getLocalIpAddress() { 
		String ipaddress ="";
	    try { 
	        // Interfaces and their addresses are scanned in the order the system lists them, and
	        // the first non-loopback address wins, which can be IPv6. With none found, or on any
	        // exception, the empty string is returned.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
	            NetworkInterface intf = en.nextElement(); 
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
	                InetAddress inetAddress = enumIpAddr.nextElement(); 
	                if (!inetAddress.isLoopbackAddress()) { 
	                    return inetAddress.getHostAddress().toString(); 
	                } 
	            } 
	        } 
	    } 
	    catch (Exception ex) { } 
	    
	    return ipaddress; 
	}
	
	/**
	 * 
	 * 描述   获取ip地址-将int类型的ip地址装为String的类型，例如"192.168.1.2"
	 */
	private static String intToIp(int i) {  
	      
	     return (i & 0xFF ) + "." +  
	           ((i >> 8 ) & 0xFF) + "." +  
	           ((i >> 16 ) & 0xFF) + "." +   
	           ( i >> 24 & 0xFF) ;  
	} 
	
	/**
	 * 
	 * 描述   获取ip地址
	 */
	public static String getIpAddress2(Context context) {  
		
		String ipaddress ="";
	    //获取wifi服务  
	    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	    //判断wifi是否开启  
	    if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {  
	    	// Reached only when Wi-Fi is on and reports a non-zero address; a zero address takes
	    	// the interface scan instead.
	    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
		    int ipAddress = wifiInfo.getIpAddress();    
		    ipaddress = intToIp(ipAddress);  
	    }else{
	    	
	    	// Without a Wi-Fi address this falls back to the same scan as getLocalIpAddress.
	    	try { 
	    		for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
	    			NetworkInterface intf = en.nextElement(); 
	    			for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
	    				InetAddress inetAddress = enumIpAddr.nextElement(); 
	    				if (!inetAddress.isLoopbackAddress()) { 
	    					return inetAddress.getHostAddress().toString(); 
	    				} 
	    			} 
	    		} 
	    	} 
	    	catch (Exception ex) { } 
	    	
	    }
	    return ipaddress;  
	}
	
	/**
	 * 统计VIEW大小
	 */
	public static void measureView(View view){
		if (view == null) return;
		// UNSPECIFIED with size 0 lets the view report the size it wants, which can be read
		// afterwards from getMeasuredWidth and getMeasuredHeight; a null view is ignored.
		int w = View.MeasureSpec.makeMeasureSpec(0, 
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, 
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
	}
	
	/**
	 * 
	 * 描述 获取设备唯一标识符
	 */
	public static String getDeviceId2(Context context){
		String deviceId = "";
		// Returns "" for a null context or when the lookup throws, for example without the
		// phone-state permission.
		try {
			if (context != null) {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {
		}
		return deviceId;
	}
	
	public static String getBrand(){
		String strBrand = "";
		try {
			strBrand = android.os.Build.BRAND;
		} catch (Exception e) {
		}
		return strBrand;
	}
	
	public static String getModel(){
		String strModel = "";
		try {
			strModel = android.os.Build.MODEL;
		} catch (Exception e) {
		}
		return strModel;
	}
	
	/**
	 * 获取操作系统版本
	 */
	public static String getOsVersion(){
		String strOsVer = "";
		try {
			strOsVer = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return strOsVer;
	}
	
	/**
	 * 手机屏幕宽度和高度X*Y
	 */
	public static String getScreenSize(Context context){
		String strScreenSize = "";
		// Only an Activity has a window manager to read from, so any other context yields "". The
		// result reads like "1080*1920", width first.
		if (context != null) {
			if (context instanceof Activity) {
				Activity activity = (Activity)context;
				if (activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					strScreenSize = dm.widthPixels + "*" + dm.heightPixels;
				}
			}
		}
		return strScreenSize;
	}
	
	/**
	 * 
	 * 描述：获取磁盘缓存文件的地址
	 */
	public static File getDiskCacheDir(Activity activity) {
		
		File path;

		String externalStorageState = Environment.getExternalStorageState();

		// The external cache is used only when storage is mounted read-write (MEDIA_MOUNTED);
		// otherwise the app's internal cache directory is returned.
		boolean isSDCard = externalStorageState.equals(Environment.MEDIA_MOUNTED);

		if (isSDCard) {
			path = activity.getExternalCacheDir();
		} else {
			path = activity.getCacheDir();
		}

		return path;
	}
	
	/**
	 * 删除文件夹下面的所有文件（保留文件夹本身）
	 */
	public static void clearDirectory(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] subFiles = dir.listFiles();
			// Subdirectories are emptied recursively but not deleted, so the whole tree of folders
			// remains; failed deletions are ignored.
			for (File f : subFiles) {
				if (f.isDirectory()) {
					clearDirectory(f);
				} else {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * 获取文件夹大小
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			// Sums file lengths recursively. If file is not a directory, listFiles gives null and
			// the resulting exception is caught, so the result is 0.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	
	
	/**
	 * 
	 * 描述 获取屏幕宽度(px)
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
	}
	
	/**
	 * 
	 * 描述 获取屏幕高度(px)
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
	}
	
	/**
	 * 
	 * 描述 将dp转换成像素(px)
	 */
	public static int dpToPx(float dp, Context context) {
		// Adds 0.5 before truncating so the result rounds to the nearest pixel: density 1.5 and 3
		// dp give 4.5 + 0.5 = 5 px.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	/**
	 * 获取当前屏幕上可见区域的顶部位置
	 */
	 public static int getVisibleFrameTop(Activity activity){
	     Rect frame = new Rect();
	     // The frame is the window area not covered by system decorations, so its top is where
	     // uncovered content starts.
	     activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	     return frame.top;
	 }
	
	
	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Activity activity){
		int statusBarHeight = 0;
		// Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
		// when the dimension is absent, and the method then returns 0.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
	

}
