/*
 * Subclass of BaseSF under the older name; it adds nothing and only hands the file name to BaseSF.
 */
package com.elnevik.xqc.util.sharedpreferences;

import com.elnevik.xqc.util.dataSave.BaseSF;

/** 旧版本地保存基类：与 util.dataSave.BaseSF 是同一个类 */
public class BaseSharedpreferences extends BaseSF {

    public BaseSharedpreferences(String fileName) {
        super(fileName);
    }
}
