/*
 * Stores charge settings in the CHARGE_SET file behind a lazily created singleton. The type is
 * kept as text and turned back into an int on read. The protected constructor lets a subclass
 * reuse the same keys in another file.
 */
package com.elnevik.xqc.util.dataSave;

/**
 * 类功能： 充电方式设置保存（充电设置界面）
 **/
public class ChargeSetSF extends BaseSF {
    private static ChargeSetSF instance = null;

    private ChargeSetSF() {
        super("CHARGE_SET");
    }

    protected ChargeSetSF(String fileName) {
        super(fileName);
    }

    public static ChargeSetSF getInstance() {
        if (instance == null) {
            synchronized (ChargeSetSF.class) {
                if (instance == null) {
                    instance = new ChargeSetSF();
                }
            }
        }
        return instance;
    }
    private static final String TYPE = "type";
    private static final String VALUE = "value";
    private static final String CHARGE_MODEL = "charge_model";

    public void saveType(int type) {
        // Stored as text, e.g. saveType(3) writes "3", which getType turns back into 3.
        setStrSetting(TYPE, String.valueOf(type));
    }

    /**
     * 未设置时为 -1（自动充满）
     */
    public int getType() {
        String type = getStrSetting(TYPE);
        // An empty string, from a file that was never saved to or was cleared, gives -1.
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
        // Reads false when never saved.
        return getBooleanSetting(CHARGE_MODEL);
    }

    public void clear() {
        // Removes every key in this file at once.
        clearSetting();
    }
}
