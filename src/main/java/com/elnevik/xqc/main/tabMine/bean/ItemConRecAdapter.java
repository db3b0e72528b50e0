/*
 * Wraps either a consumption record or a trade record behind one set of getters, so a single list
 * row layout can show both. Each constructor sets only one of the two fields. Every getter
 * branches on which one is non-null to pick the bill number, amount, label, colors, icon, pay
 * type, time and status.
 */
package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.R;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;

public class ItemConRecAdapter extends RefreshAdapterBaseBean {

    /**
     * Each constructor fills one of these; the other stays null.
     */
    private ResConsumeItem resConsumeItem;
    private ResTradeItem resTradeItem;

    public ItemConRecAdapter(ResConsumeItem resConsumeItem) {
        this.resConsumeItem = resConsumeItem;
    }

    public ItemConRecAdapter(ResTradeItem resTradeItem) {
        this.resTradeItem = resTradeItem;
    }


    /**
     * Precondition: the constructor argument was non-null. When the consume record is null, these
     * getters read the trade record directly.
     */
    public String getBillId(){
        return resConsumeItem == null ? resTradeItem.billNo : resConsumeItem.billPayNo;
    }

    public String getAmountMoney(){
        return resConsumeItem == null ? resTradeItem.amount : resConsumeItem.payAmount;
    }

    /**
     * Any consume record is labelled a charging expense. A trade record with operateType 1 is a
     * recharge and 2 is a refund; any other value, or no record, is unknown.
     */
    public String getType(){
        String text;
        if (resConsumeItem == null){
            if (resTradeItem == null) {
                text = "未知";
            } else if (resTradeItem.operateType == 1) {
                text = "充值";
            } else if (resTradeItem.operateType == 2) {
                text = "退款";
            } else {
                text = "未知";
            }
        }else {
            text = "充电消费";
        }
        return text;
    }

    public int getSolidColor(){

        // A paid consume record gives the consume color and a paid trade record the recharge
        // color; anything else gets the not-paid color. The null checks keep each paid helper
        // reading only the record that is set.
        return resConsumeItem != null && isConsumePaid() ? R.color.order_list_consume_paid :
                ((resTradeItem != null && isRechargePaid()) ? R.color.order_list_charge_recharge : R.color.order_list_no_paid);
    }

    public int getTextColor(){
        // Text color depends only on the record kind, not on payment state.
        return resConsumeItem != null ? R.color.order_list_consume_paid :
                                        R.color.order_list_charge_recharge  ;
    }

    public int getImgRes(){

        return resConsumeItem == null ? R.mipmap.chongzhi : R.mipmap.xiaofei;
    }

    public String getPayType(){
        return resConsumeItem == null ? resTradeItem.getPayType() : resConsumeItem.getPayType();
    }

    public String getEndTime(){
        // Trade rows show createTime and consume rows show startTime; both are formatted with a
        // null pattern.
        return resConsumeItem == null ? UtilMethod.longToDataTime(resTradeItem.createTime, null) :
                UtilMethod.longToDataTime(resConsumeItem.startTime, null);
    }

    public String getBillStatus(){

        // The trade record is checked first; returns null when neither record is set.
        String text = null;
        if (resTradeItem != null) {
            text = resTradeItem.transStateDict.desc;
        } else if (resConsumeItem != null) {
            text = resConsumeItem.payStateDict.desc;
        }
        return text;
    }

    /** true 已支付*/
    private boolean isRechargePaid(){
        // Only state id "02" counts as paid.
        return "02".equals(resTradeItem.transStateDict.id);
    }

    private boolean isConsumePaid(){
        // Any id other than "2" counts as paid, so a null id is treated as paid.
        return !"2".equals(resConsumeItem.payStateDict.id);
    }

    public ResTradeItem getResTradeItem() {
        return resTradeItem;
    }
}
