/*
 * Keeps a use counter in the private "config" preferences and decides VIP status from it: on the
 * huawei channel before BuildConfig.time, counts up to 2 count as VIP, otherwise the stored user's
 * isVip flag decides.
 */
package com.yc.logo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.SPUtils;

public class VipUtils {

    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;

    static {
        // Runs on first use of the class, so MyApplication.context must already be set by then.
        sp = MyApplication.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * 累计一次
     */
    public static void saveNumber(){
        // The counter stops at 201: a stored 200 passes the check and becomes 201, after which
        // writes stop.
        if (getNumber()<=200){
            editor.putInt("Number",getNumber()+1);
            editor.apply();
        }
    }

    /**
     * @return 返回累计数
     */
    public static int getNumber(){
        return sp.getInt("Number",0);
    }

    public static boolean isVip(){
        if (BuildConfigUtils.isHuaWei()){
            if (getNumber()<=2){
                return true;
            }else {
                return SPUtils.getUser().isVip;
            }
        }else {
            return SPUtils.getUser().isVip;
        }
    }
}
