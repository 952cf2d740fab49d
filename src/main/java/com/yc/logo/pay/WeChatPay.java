/*
 * Starts a WeChat payment from an order the caller already has and starts a WeChat sign-in. Each
 * method creates an API object, stops with a toast when WeChat is not installed, registers the app
 * id, and sends one request; neither returns the outcome, which WeChat delivers later through its
 * own callback.
 */
package com.yc.logo.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

/**
 * 微信支付和微信登录
 */
public class WeChatPay {
    /**
     * The app id the WeChat open platform gives this app; sign-in needs it.
     */
    public static final String APP_ID = "";

    public static void pay(Activity activity, WeChatPayEntity entity) {
        // The payment uses the app id carried by the order entity, not APP_ID, so the order and
        // the registration always agree.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, entity.appid);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return;
        }
        // Registration has to happen before sendReq, or the request is not tied to this app.
        api.registerApp(entity.appid);
        PayReq req = new PayReq();
        req.appId = entity.appid;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.sign = entity.sign;
        api.sendReq(req);
    }

    public static void weChatLogin(Context context) {
        // The third argument asks the SDK to check WeChat's signature before talking to it.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return;
        }
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile; the state value is sent back with
        // the answer, so the reply can be matched to this sign-in.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }
}
