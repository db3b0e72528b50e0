/*
 * Fixed default base addresses, one for the API and one for H5 pages.
 */
package com.elnevik.xqc;

/**
 * 默认服务地址（正式环境）；环境配置页保存的地址优先（见 NetUtil、H5WebviewAc）。
 */
public class Constant {
    public static final String BASEURL = "https://prod-api.example/";
    public static final String H5BASEURL = "https://prod-h5.example/#/";
}
