/*
 * Holds openId and unionId with a device id taken from CommUtil when the bean is built.
 */
package com.elnevik.xqc.start.entity;

import com.elnevik.xqc.util.tools.CommUtil;

import java.io.Serializable;

public class WchatBean implements Serializable {

    public String deviceId;
    public String openId;
    public String unionId;

    public WchatBean() {
        deviceId = CommUtil.getUniqueDeviceId();
    }
}
