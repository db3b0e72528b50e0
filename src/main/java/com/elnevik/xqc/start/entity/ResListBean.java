/*
 * Paged station response: StationBean items with page number, size, count and total.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;
import java.util.List;

public class ResListBean implements Serializable {
    public List<StationBean> list;
    public Integer pageNum;
    public Integer pageSize;
    public Integer pages;
    public Integer total;
}
