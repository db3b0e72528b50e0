/*
 * Wraps one QueryBillStatusDataBean bill record in its data field.
 */
package com.elnevik.xqc.tab_smcd.bean;

public class QueryBillStatus {
    public QueryBillStatusDataBean data;
}
