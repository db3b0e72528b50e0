package com.elnevik.xqc.mine.entity;

import java.io.Serializable;

public class ResMemberInfoBean implements Serializable {

    /*会员信息*/
    public String id; // 用户id
    public String phone; // 用户手机号
    public String loginName; // 用户姓名
    public String nickName; // 用户昵称
    public String operatorId; // 运营商编号id
    public String avatarUrl; // 头像

    /*默认车辆信息*/
    public DefaultVehicle defaultVehicle;

    public class DefaultVehicle implements Serializable{
        public String brandName; // 品牌
        public String modelName; // 型号
        public String plateNumber; // 车牌号
    }

}
