/*
 * Serializable holder of six string values with no logic, so it can be passed as a single value
 * through Java serialization, such as an Intent extra.
 */
package com.elnevik.xqc.tab_czdh.bean;

import java.io.Serializable;

public class CzFilBean implements Serializable {

    public String zhuangType;
    public String zhuangState;
    public String czType;
    public String juliStart;
    public String juliEnd;
    public String dianjiaPaixu;
}
