/*
 * Plain holder of the string order parameters used to start a WeChat Pay payment.
 */
package com.yc.basis.entity;

/**
 * 微信支付下单参数
 */
public class WeChatPayEntity {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
