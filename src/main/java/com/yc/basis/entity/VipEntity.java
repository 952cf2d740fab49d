/*
 * Plain holder for one membership plan, with a string price per payment channel.
 */
package com.yc.basis.entity;

/**
 * 会员套餐
 */
public class VipEntity {

    public String id;
    public String name;
    /**
     * 支付宝价格
     */
    public String zfbMoney;
    /**
     * 微信价格
     */
    public String wxMoney;
}
