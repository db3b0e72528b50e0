/*
 * One int field, 0 until a response sets it.
 */
package com.elnevik.xqc.main.start.bean;

/**
 * 发送验证码返回：验证码 id，校验时带回
 */
public class ResVerifiyCodeSendBean {
    public int verifiyCodeId;
}
