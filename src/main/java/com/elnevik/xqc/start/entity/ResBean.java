/*
 * Response envelope: success flag, code, untyped data and message.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class ResBean implements Serializable {
    public Boolean success;
    public int code;
    public Object data;
    public String msg;
}
