/*
 * Extends BaseBean with a public data field carrying two String values, rechargeBillNo and
 * signedParams, set and read directly.
 */
package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class ZFBSignedBean extends BaseBean
{
    public ZFBSignedBeanData data;

    public class ZFBSignedBeanData implements Serializable
    {
        public String rechargeBillNo;
        public String signedParams;
    }
}
