package com.elnevik.xqc.util.tools;

/**
 * 首页长连接客户端的类型占位：IndexFm 只声明了该字段，未建立连接
 */
public class JWebSocketClient {
}
