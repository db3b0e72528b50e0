/*
 * Response to a request for a verification code; it inherits resultCode and exception from
 * BaseBean and keeps the code id in data.
 */
package com.elnevik.xqc.start.bean;

import java.io.Serializable;

/**
 * 获取验证码返回参数
 */
public class GetCodeResultBean extends BaseBean{

    public GetCodeResultDataBean data;

    public class GetCodeResultDataBean implements Serializable{
        public String verifiyCodeId;
    }
}
