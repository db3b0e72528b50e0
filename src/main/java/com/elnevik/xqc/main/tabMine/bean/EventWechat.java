/*
 * EventBus payload carrying the page code that started a successful WeChat payment; it cannot
 * change after construction.
 */
package com.elnevik.xqc.main.tabMine.bean;

/**
 * 微信支付成功（EventBus 事件）：code 为发起支付的页面（WXPayEntryActivity.payFrom）
 */
public class EventWechat {
    private int code;

    public EventWechat(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
