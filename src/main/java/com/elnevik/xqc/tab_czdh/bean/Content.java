/*
 * Immutable row of the province/city list, where type is ITEM (0) or SECTION (1) and drives view
 * type, pinning and enabling in ProvinceAdapter.
 */
package com.elnevik.xqc.tab_czdh.bean;

public class Content {
    public final int type;
    public final String province;
    public final String city;
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public Content(int type, String province, String city) {
        this.type = type;
        this.province = province;
        this.city = city;
    }

    @Override
    public String toString() {
        return null;
    }

}
