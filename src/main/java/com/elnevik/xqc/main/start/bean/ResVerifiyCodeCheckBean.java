/*
 * Two public string fields, null until a response fills them.
 */
package com.elnevik.xqc.main.start.bean;

/**
 * 验证码校验 / 密码登录返回：用户密钥与用户 id
 */
public class ResVerifiyCodeCheckBean {
    public String key;
    public String consId;
}
