/*
 * Mutable record of an id, photo string, VIP flag, state.
 */
package com.yc.logo.entity;

public class MaterialEntity {
    public String id;
    public String photo;
    public boolean isVip;
    public int state;
}
