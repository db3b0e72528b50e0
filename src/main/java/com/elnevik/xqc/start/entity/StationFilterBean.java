/*
 * Station search filter; feature is a raw, untyped list.
 */
package com.elnevik.xqc.start.entity;

import java.util.List;

public class StationFilterBean {

    public String distance;
    public List feature;
    public String manageType;
    public String serviceType;
    public String stationType;
}
