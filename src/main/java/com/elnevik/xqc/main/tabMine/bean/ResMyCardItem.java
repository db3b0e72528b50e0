/*
 * One charging card: its id and a state dictionary entry that may be null.
 */
package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

/**
 * 充电卡 (GET /api/cards)
 */
public class ResMyCardItem {
    public String cardId;
    public ResUtilDescBean cardStateDict;
}
