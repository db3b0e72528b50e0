/*
 * Response pairing a boolean result with an order group id.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class ResCustomBean implements Serializable {

    public Boolean bl;
    public String orderBelongGroupId;
}
