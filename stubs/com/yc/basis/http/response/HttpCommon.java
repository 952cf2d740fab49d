/*
 * Stand-in: replaces the maker's sign-in server (SMS code and phone sign-in), which is not part of
 * this build. Nothing is sent anywhere: any 11-digit number signs in as a user without VIP, and
 * the token and user are kept on the device through SPUtils.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class HttpCommon {

    /**
     * 发送验证码：不发送任何短信，直接成功
     */
    public static void sms(String phone, BaseHttpListener listener) {
        listener.success(phone);
    }

    /**
     * 手机号登录：以非会员身份登录，保存 token 和用户，并发出登录成功事件
     */
    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        User user = new User();
        user.isVip = false;
        user.name = maskPhone(phone);
        user.photo = "";
        user.time = 0;
        user.vipId = "";
        SPUtils.setToken("local_" + phone);
        SPUtils.setUser(user);
        EventBus.getDefault().post(new LoginEventEntity("1"));
        listener.success(user);
    }

    /**
     * 用户信息：返回本地保存的用户
     */
    public static void getUserInfo(BaseHttpListener listener) {
        listener.success(SPUtils.getUser());
    }

    /**
     * 138****5678
     */
    private static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
