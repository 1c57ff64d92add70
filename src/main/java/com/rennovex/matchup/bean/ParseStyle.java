/*
 * Reads the bundled tag catalogue (job titles, hot schools and the profile tag groups) from one
 * asset JSON file and returns a single group as a list of strings. Each public getter only names
 * its key and delegates to readList. readList reads and parses the whole file again on every call,
 * and nothing is cached between calls.
 */
package com.rennovex.matchup.bean;

import android.content.Context;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签目录：职位、热门学校以及各类画像标签，随应用打包在 assets/style/style.json 中，
 * 格式为 {"jobTitle":["…"], "hotSchool":[…], "demands":[…], "focus":[…], "hobby":[…],
 * "resources":[…], "association":[…]}。
 * Every getter returns a new list; a missing file or key gives an empty list.
 */
public class ParseStyle {

    /**
     * Path relative to the assets folder, passed as is to HighlightUtils.readAssetText.
     */
    private static final String STYLE_FILE = "style/style.json";

    /** 职位 */
    public static ArrayList<String> getJobTitleFromJson(Context context) {
        return readList(context, "jobTitle");
    }

    /** 热门学校 */
    public static ArrayList<String> getHotSchoolFromJson(Context context) {
        return readList(context, "hotSchool");
    }

    /** 当前需求 */
    public static ArrayList<String> getDemandsFromJson(Context context) {
        return readList(context, "demands");
    }

    /** 对接行业 */
    public static ArrayList<String> getFocusFromJson(Context context) {
        return readList(context, "focus");
    }

    /** 个人爱好 */
    public static ArrayList<String> getHobbyFromJson(Context context) {
        return readList(context, "hobby");
    }

    /** 优势资源 */
    public static ArrayList<String> getResourcesFromJson(Context context) {
        return readList(context, "resources");
    }

    /** 团体/组织 */
    public static ArrayList<String> getAssociationFromJson(Context context) {
        return readList(context, "association");
    }

    /**
     * The list is created before the try, so a failure part way through still returns it, holding
     * any items added before the failure.
     */
    private static ArrayList<String> readList(Context context, String key) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONObject root = new JSONObject(HighlightUtils.readAssetText(context, STYLE_FILE));
            // optJSONArray gives null when the key is absent or its value is not an array, so such
            // a key yields an empty list rather than an exception.
            JSONArray array = root.optJSONArray(key);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
        } catch (Exception e) {
            // A missing file or malformed JSON is only logged, and the caller gets whatever was
            // collected.
            Logger.error("ParseStyle", "read " + key + ": " + e);
        }
        return list;
    }
}
