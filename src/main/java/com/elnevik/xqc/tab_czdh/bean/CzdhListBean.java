/*
 * BaseBean response whose data is a list of CzdhListItemBean, the element type that
 * HandlerDataUtils sorts and copies.
 */
package com.elnevik.xqc.tab_czdh.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.util.ArrayList;

public class CzdhListBean extends BaseBean {

    public ArrayList<CzdhListItemBean> data;

}
