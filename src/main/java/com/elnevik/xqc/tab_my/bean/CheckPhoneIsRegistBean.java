/*
 * Response model for checking whether a phone number is registered: BaseBean holds the shared
 * reply fields, and the nested data object holds the isExist flag.
 */
package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class CheckPhoneIsRegistBean extends BaseBean {
    /**
     * {
     * "resultCode": "00000",
     * "data": {
     * "isExist": "0"
     * },
     * "message": "",
     * "exception": ""
     * }
     */

    public CheckPhoneIsRegistDataBean data;

    public class CheckPhoneIsRegistDataBean implements Serializable {
        public String isExist;//0 未存在 1已存在
    }
}
