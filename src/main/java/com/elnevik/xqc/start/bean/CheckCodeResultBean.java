/*
 * Wraps a verification-code check result whose data part carries a consId and a key.
 */
package com.elnevik.xqc.start.bean;

import java.io.Serializable;

/**
 * 检查验证码验证结果
 */
public class CheckCodeResultBean{

    public CheckCodeResultDataBean data;

    public class CheckCodeResultDataBean implements Serializable{
        public String consId;
        public String key;
    }
}
