/*
 * Stand-in: replaces the maker's VIP server (package list, pay methods and orders), which is not
 * part of this build. It lists three fixed packages with both pay methods on and makes a local
 * order for the pay SDK. It never grants VIP.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HttpVip {

    /**
     * 支付方式：支付宝
     */
    public static final String PAY_ZFB = "zfb";
    /**
     * 支付方式：微信
     */
    public static final String PAY_WX = "wx";

    public interface PayTypeListener {

        void weChat(WeChatPayEntity entity);

        void aliPay(String orderInfo);

        void error();
    }

    /**
     * 开启的支付方式
     */
    public static class PayType {
        public boolean isWxPay;
        public boolean isZfbPay;
    }

    /**
     * 会员套餐列表(List<VipEntity>)，同时打开两种支付方式
     */
    public static void getVipList(PayType payType, BaseHttpListener listener) {
        payType.isWxPay = true;
        payType.isZfbPay = true;
        listener.success(packages());
    }

    /**
     * 为套餐和支付方式下单，订单交给 listener；未知套餐或方式回调 error()
     */
    public static void order(VipEntity vip, String payWay, PayTypeListener listener) {
        if (listener == null) {
            return;
        }
        VipEntity item = vip == null ? null : find(vip.id);
        if (item == null) {
            listener.error();
            return;
        }
        String orderNo = "LOCAL" + System.currentTimeMillis();
        if (PAY_ZFB.equals(payWay)) {
            listener.aliPay("vip_id=" + item.id + "&total_amount=" + item.zfbMoney + "&out_trade_no=" + orderNo);
        } else if (PAY_WX.equals(payWay)) {
            WeChatPayEntity entity = new WeChatPayEntity();
            entity.appid = "";
            entity.partnerid = "";
            entity.prepayid = orderNo;
            entity.packageValue = "Sign=WXPay";
            entity.noncestr = UUID.randomUUID().toString().replace("-", "");
            entity.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            entity.sign = "";
            listener.weChat(entity);
        } else {
            listener.error();
        }
    }

    private static List<VipEntity> packages() {
        List<VipEntity> list = new ArrayList<>();
        list.add(vip("1", "月度会员", "18", "18"));
        list.add(vip("2", "季度会员", "45", "45"));
        list.add(vip("3", "年度会员", "128", "128"));
        return list;
    }

    private static VipEntity find(String id) {
        for (VipEntity item : packages()) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static VipEntity vip(String id, String name, String zfbMoney, String wxMoney) {
        VipEntity entity = new VipEntity();
        entity.id = id;
        entity.name = name;
        entity.zfbMoney = zfbMoney;
        entity.wxMoney = wxMoney;
        return entity;
    }
}
