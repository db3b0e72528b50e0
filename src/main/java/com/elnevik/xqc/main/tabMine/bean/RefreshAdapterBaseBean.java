package com.elnevik.xqc.main.tabMine.bean;

/**
 * RequestRefreshListView 列表项的基类
 */
public class RefreshAdapterBaseBean {
}
