/*
 * One points change: gainPoint is a signed text amount, gainTime is formatted for display, and
 * pointTypeDict supplies the label.
 */
package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

public class ResIntegralDetail extends RefreshAdapterBaseBean {

        public String cPointId;
        public String gainPoint;
        public int pointType;
        public ResUtilDescBean pointTypeDict;
        public String gainTime;
}
