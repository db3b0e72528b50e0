/*
 * One bank entry from the server, with its numeric id and display name.
 */
package com.elnevik.xqc.main.tabMine.bean;

public class ResBankNameItem {
    public int bankId;
    public String bankName;
}
