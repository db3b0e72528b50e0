/*
 * Response bean wrapping one page of InfoItemBean entries and the hasMore flag used for paging.
 * Fields are read only through getters.
 */
package com.elnevik.xqc.tab_find.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.util.List;

/**
 * 动态/活动列表
 */
public class InfoBean extends BaseBean {

    private InfoDataBean data;

    public InfoDataBean getData() {
        return data;
    }

    public static class InfoDataBean {
        private List<InfoItemBean> items;
        private String hasMore;//1 还有更多

        public List<InfoItemBean> getItems() {
            return items;
        }

        public String getHasMore() {
            return hasMore;
        }
    }
}
