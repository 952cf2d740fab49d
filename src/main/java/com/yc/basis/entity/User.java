/*
 * Plain holder of the signed-in user's profile and membership fields.
 */
package com.yc.basis.entity;

/**
 * 登录用户
 */
public class User {

    public boolean isVip;
    public String photo;
    public String name;
    /**
     * 会员到期时间(毫秒)
     */
    public long time;
    public String vipId;
}
