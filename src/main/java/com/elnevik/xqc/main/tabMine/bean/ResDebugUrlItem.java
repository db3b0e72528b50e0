/*
 * One selectable debug server address, shown as row text by DebugUrlAdapter.
 */
package com.elnevik.xqc.main.tabMine.bean;

public class ResDebugUrlItem {
    public String url;
}
