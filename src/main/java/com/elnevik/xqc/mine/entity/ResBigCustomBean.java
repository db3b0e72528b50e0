/*
 * Serializable pair of operator IDs and names: a main operator A and a sub-operator B.
 */
package com.elnevik.xqc.mine.entity;

import java.io.Serializable;

public class ResBigCustomBean implements Serializable {

    public int operatorAId; //主运营商ID
    public String operatorAName; //主运营商名字，客户名字
    public int operatorBId; //子运营商ID
    public String operatorBName; //子运营商名字，客户名字
}
