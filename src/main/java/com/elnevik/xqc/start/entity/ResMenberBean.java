/*
 * Serializable holder of a single nullable display flag, showFlag.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

//自动续费
public class ResMenberBean implements Serializable {
    public Integer showFlag;//是否展示
}
