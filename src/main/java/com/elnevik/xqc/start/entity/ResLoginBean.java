package com.elnevik.xqc.start.entity;

import java.io.Serializable;

/**
 * id and operatorId are primitive ints, so they can never be null.
 */
public class ResLoginBean implements Serializable {
    public String phone; //	手机号	string
    public int id; //用户编号	int
    public int operatorId; //注册用户编号	int
    public String openId; //授权微信编号	string
    public String unionId; //授权微信编号	string
    public String authToken; //token	string
}
