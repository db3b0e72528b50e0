/*
 * Serializable points-history record holding its id, type, point amount and gain time, all as
 * strings.
 */
package com.elnevik.xqc.main.tabMine.bean;

import java.io.Serializable;

public class ResIntegralHisItem extends RefreshAdapterBaseBean implements Serializable{

    public String id;

    public String pointType;//     类型

    public String points; //积分

    public String gainTime;

}
