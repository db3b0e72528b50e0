package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class MyDetailBean extends BaseBean{

    /**
     * {
     "resultCode": "00000",
     "data": {
     "consName": "设计规范",
     "carLincense": "沪A0000",
     "consPhone": "13800000000",
     "consEmail": "user@mail.example",
     "carModel": "宝马M系列"
     },
     "message": "",
     "exception": ""
     }
     */

    public MyDetailDataBean data;

    public static class MyDetailDataBean implements Serializable {
        public String consName;
        public String carLincense;
        public String consPhone;
        public String consEmail;
        public String carModel;
        public String hasLoginPwd;//0 未设置登录密码 1已设置
    }
}
