/*
 * Serializable, so an id and description pair can go into an Intent or Bundle.
 */
package com.elnevik.xqc.base;

import java.io.Serializable;

/**
 * 通用 id + 描述
 */
public class ResUtilDescBean implements Serializable {
    public String id;
    public String desc;
}
