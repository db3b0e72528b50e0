/*
 * One threshold step of a charge task, with its points and status.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class DetailVOS implements Serializable {
    public int integral; //int 完成阈值需要奖励积分
    public int thresholdValue; //阈值
    public boolean completeStatus; //true完成false未完成
}
