/*
 * Serializable wallet summary from the server with four integer 0/1 flags (password-free payment,
 * first opening, an active wallet, password-free refund) and a list of wallets whose balances are
 * strings.
 */
package com.elnevik.xqc.mine.entity;

import java.io.Serializable;
import java.util.List;

public class ResWalletInfoBean implements Serializable {

    public int fastPay; // 是否开启了免密支付：布尔值（0:没开通， 1：开通）
    public int firstPay; // 是否首次开通:布尔值1,0
    public int haveOpened; // 是否存在生效中的钱包:布尔值1,0
    public int refundFastPay; // 免密退款:布尔值（1:开通了免密退款power， 0：没开通）
    public List<Wallets> wallets; //  钱包
    public class Wallets implements Serializable{
        public String accountBalance; // 钱包总余额（元）
        public int accountType; // 钱包类型：1-服务钱包
        public String availableBalance; // 可提现金额
        public String totalAccountBalance; // 总充值，总转入

    }


}
