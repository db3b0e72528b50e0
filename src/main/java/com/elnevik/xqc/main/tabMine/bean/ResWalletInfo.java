package com.elnevik.xqc.main.tabMine.bean;

/**
 * 钱包信息 (GET /api/cons/walletInfo/{id})
 */
public class ResWalletInfo {
    public double balance;//余额
    public String message;//提示
}
