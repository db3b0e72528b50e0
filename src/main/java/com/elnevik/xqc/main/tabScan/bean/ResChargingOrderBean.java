/*
 * Server's current-order data; ScanFm treats a non-empty billPayNo as an existing order.
 */
package com.elnevik.xqc.main.tabScan.bean;

import java.io.Serializable;

public class ResChargingOrderBean implements Serializable {
    public int isUnionCode;
    public String qrCode;
    public String billPayNo;


}
