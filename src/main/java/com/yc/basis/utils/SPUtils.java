/*
 * Keeps the ad and agreement switches, the login token and the current user in one private
 * SharedPreferences file reached through the application context. The user is stored as a JSON
 * string under one key and rebuilt field by field on every read, so getUser always builds a new
 * object. Login state is read from the token alone, and VIP state from the stored user.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息、协议和广告开关等本地保存
 */
public class SPUtils {

    private static final String NAME = "basis";
    private static final String KEY_AD = "ad";
    private static final String KEY_AGREE = "agree";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    /**
     * Looked up on every call instead of cached, so MyApplication.context must be set before any
     * getter or setter runs.
     */
    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getAd() {
        return sp().getBoolean(KEY_AD, false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean(KEY_AD, ad).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean(KEY_AGREE, false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean(KEY_AGREE, agree).apply();
    }

    public static String getToken() {
        return sp().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        // Null is stored as an empty string, so getToken gives an empty string, not null, both
        // after a null token and when nothing is saved.
        sp().edit().putString(KEY_TOKEN, token == null ? "" : token).apply();
    }

    /**
     * 当前用户，从不返回 null：没有保存时返回一个空用户
     */
    public static User getUser() {
        User user = new User();
        // An empty or missing value returns the blank user without trying to parse it.
        String value = sp().getString(KEY_USER, "");
        if (DataUtils.isEmpty(value)) {
            return user;
        }
        // If the stored text is not valid JSON, the constructor throws before any field is set and
        // the blank user comes back; the opt calls below do not throw.
        try {
            JSONObject json = new JSONObject(value);
            user.isVip = json.optBoolean("isVip", false);
            // isNull is true both for a missing key and for a JSON null, so a field saved as null
            // reads back as null, not as the text "null".
            user.photo = json.isNull("photo") ? null : json.optString("photo");
            user.name = json.isNull("name") ? null : json.optString("name");
            user.time = json.optLong("time", 0);
            user.vipId = json.isNull("vipId") ? null : json.optString("vipId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public static void setUser(User user) {
        if (user == null) {
            sp().edit().remove(KEY_USER).apply();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("isVip", user.isVip);
            // org.json drops a key whose value is null, which is what makes the isNull checks in
            // getUser return null for it.
            json.put("photo", user.photo);
            json.put("name", user.name);
            json.put("time", user.time);
            json.put("vipId", user.vipId);
            sp().edit().putString(KEY_USER, json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the token decides this: a stored user without a token is not logged in.
     */
    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static boolean isVip() {
        return getUser().isVip;
    }

    /**
     * 退出登录：清掉 token 和用户
     */
    public static void logout() {
        // Both keys are removed in one edit, so readers never see a token without its user or the
        // reverse.
        sp().edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
    }
}
