/*
 * Event that carries a login result as a string flag.
 */
package com.yc.basis.entity;

/**
 * 登录结果事件，flag "1" 为登录成功
 */
public class LoginEventEntity {

    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
