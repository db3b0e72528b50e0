/*
 * Five values; receivers switch on the posted constant to react.
 */
package com.elnevik.xqc.main.start;

/**
 * 登录状态变化（EventBus 事件）
 */
public enum LOGIN_STATE {
    LOGIN, LOGOUT, OTHER_LOGIN, RESET_PWD, RESET_SKEY
}
