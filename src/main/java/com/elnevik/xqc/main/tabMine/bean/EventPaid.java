package com.elnevik.xqc.main.tabMine.bean;

/**
 * 账单已支付（EventBus 事件）：主界面重新查询未支付账单
 */
public class EventPaid {
}
