/*
 * Serializable holder for the current points balance, kept as a string.
 */
package com.elnevik.xqc.mine.entity;

import java.io.Serializable;

public class ResIntegralBean implements Serializable {
    public String currentIntegral; // 当前积分数
}
