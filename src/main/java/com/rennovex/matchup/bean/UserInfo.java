/*
 * Static helpers that keep the login flag, the login type and the current user id in preferences
 * through PreferenceUtils, under the keys userState, loginType and userid; each setter and getter
 * pair must use the same key.
 */
package com.rennovex.matchup.bean;

import android.content.Context;

import mobile.framework.utils.bitmap.PreferenceUtils;

public class UserInfo {

    //存储登录状态
    public static void setLogin(Context context,boolean isLogin) {
            PreferenceUtils.putBoolean2(context, "userState", isLogin);
    }
    //获取登录状态
    public static boolean isLogin(Context context) {
        // Reads false when no login state has been stored yet.
        return PreferenceUtils.getBoolean2(context, "userState",false);
    }
    //存储登录方式
    public static void setLoginType(Context context,int loginType) {
        PreferenceUtils.putInt2(context, "loginType",loginType);
    }
    //获取登录方式
    public static int isLoginType(Context context) {
        return PreferenceUtils.getInt3(context, "loginType");
    }

    //存储当前获取userid
    public static void setUserId(Context context,String userid) {
        PreferenceUtils.putString2(context, "userid",userid);
    }
    //获取当前获取userid
    public static String getUserId(Context context) {
        return PreferenceUtils.getString2(context, "userid");
    }


}
