/*
 * Wraps a list of bill records, each a QueryBillStatusDataBean.
 */
package com.elnevik.xqc.tab_smcd.bean;

import java.util.ArrayList;

public class QueryBillBean {
    public ArrayList<QueryBillStatusDataBean> data;
}
