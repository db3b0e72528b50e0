package com.elnevik.xqc.main.tabScan.bean;

/**
 * 二维码校验 / 启动充电返回：accountState 1 已启动，2 欠费（可按余额 amount 继续充），3 余额不足
 */
public class ResSm {
    public int accountState;
    public String billPayNo;
    public int isUnionCode;
    public double amount;
}
