package com.yc.basis.entity;

/**
 * 支付结果事件，msg 如 "支付成功" / "支付失败"
 */
public class PayEntity {

    public String msg;

    public PayEntity(String msg) {
        this.msg = msg;
    }
}
