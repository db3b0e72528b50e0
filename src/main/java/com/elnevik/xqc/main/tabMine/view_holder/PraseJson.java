/*
 * Turns a response's data, given as JSON text, into list items of the given bean class for
 * RequestRefreshListView.
 */
package com.elnevik.xqc.main.tabMine.view_holder;

import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;

import java.util.List;

/**
 * 把接口返回的data解析成列表项
 */
public interface PraseJson {

    List<? extends RefreshAdapterBaseBean> praseJsonStr(String rspBaseBean, Class<? extends RefreshAdapterBaseBean> javaBeanClass);
}
