package com.elnevik.xqc.util.dataSave;

/**
 * 类功能： 本次充电所用的充电方式保存
 **/
public class ChargeTypeSF extends BaseSF {
    private static ChargeTypeSF instance = null;

    private ChargeTypeSF() {
        super("CHARGE_TYPE");
    }

    public static ChargeTypeSF getInstance() {
        if (instance == null) {
            synchronized (ChargeTypeSF.class) {
                if (instance == null) {
                    instance = new ChargeTypeSF();
                }
            }
        }
        return instance;
    }
    private static final String TYPE = "type";
    private static final String VALUE = "value";
    private static final String CHARGE_MODEL = "charge_model";

    public void saveType(int type) {
        setStrSetting(TYPE, String.valueOf(type));
    }

    /**
     * 未设置时为 -1（自动充满）
     */
    public int getType() {
        String type = getStrSetting(TYPE);
        return type.isEmpty() ? -1 : Integer.parseInt(type);
    }

    public void saveValue(String value) {
        setStrSetting(VALUE, value);
    }

    public String getValue() {
        return getStrSetting(VALUE);
    }

    public void saveChargeModel(boolean isDouble) {
        setBooSetting(CHARGE_MODEL, isDouble);
    }

    public boolean getChargeModel() {
        return getBooleanSetting(CHARGE_MODEL);
    }

    public void clear() {
        clearSetting();
    }
}
