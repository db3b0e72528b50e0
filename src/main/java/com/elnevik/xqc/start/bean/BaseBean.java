/*
 * Base for response beans: a result code, exception text, and an error message marked transient so
 * Java serialization skips it.
 */
package com.elnevik.xqc.start.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public String resultCode;
    public String exception;
    public transient String errorMsg;

    public BaseBean(){}

    /**
     * Reads the first three arguments by position; passing fewer than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public BaseBean(String... contentStr){
        resultCode = contentStr[0];
        exception = contentStr[1];
        errorMsg = contentStr[2];
    }
}
