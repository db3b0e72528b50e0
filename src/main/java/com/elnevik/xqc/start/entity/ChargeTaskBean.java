package com.elnevik.xqc.start.entity;

import java.io.Serializable;
import java.util.List;

public class ChargeTaskBean implements Serializable {

    public int chargeCount; //完成的充电次数
    public int position; //排序值
    public int awardMode;
    /**
     * taskType picks which residue field ChargeTaskAdapter shows: 1 uses residueCount, 2 uses
     * residuePower, and any other value uses residueAmount.
     */
    public int taskType; //0充电金额 1充电次数 2充电量
    public boolean completeStatus; //true完成false未完成
    public String describe; //活动文案
    public int residueCount; //次
    public int residueAmount; //元
    public int residuePower; //度
    public int chargeAmount; //元
    public int chargePower; //度
    public List<DetailVOS> detailVOS;
}
