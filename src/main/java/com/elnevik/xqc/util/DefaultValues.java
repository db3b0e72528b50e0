/*
 * Declares only an empty nested DefaultActions class and holds no values.
 */
package com.elnevik.xqc.util;

/**
 * @Description : 本地全局默认常量,统一在这里集中处理
 */

public class DefaultValues {
    public class DefaultActions {
    }
}
