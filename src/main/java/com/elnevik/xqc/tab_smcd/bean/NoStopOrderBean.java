/*
 * Bean extending BaseBean whose data field nests a serializable record holding a QR code string
 * and a bill pay number.
 */
package com.elnevik.xqc.tab_smcd.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class NoStopOrderBean extends BaseBean{
    public class NoStopOrderData implements Serializable{
        public String qrCode;
        public String billPayNo;
    }
    public NoStopOrderData data;
}
