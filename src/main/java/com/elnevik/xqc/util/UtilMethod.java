package com.elnevik.xqc.util;

/**
 * 最早一代的工具类名：与 util.toolsMethod.UtilMethod 为同一个类
 */
public class UtilMethod extends com.elnevik.xqc.util.toolsMethod.UtilMethod {
}
