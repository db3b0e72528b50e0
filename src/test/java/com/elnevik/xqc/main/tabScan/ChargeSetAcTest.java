/*
 * Robolectric tests of the charge-mode screen. Saving writes the chosen type and value into
 * `ChargeSetSF`, while the this-time button writes only `ChargeSetAc`'s static temp fields. A
 * later screen opens on the saved type. Because the temp fields are static, `@After` resets them
 * so one test's choice cannot leak into the next.
 */
package com.elnevik.xqc.main.tabScan;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabScan.activity.ChargeSetAc;
import com.elnevik.xqc.main.tabScan.activity.ChargeSetAc_;
import com.elnevik.xqc.util.dataSave.ChargeSetSF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The charge mode (ChargeSetAc) the Scan tab sends with a pile code: kept as the default, or for this charge only. */
@RunWith(RobolectricTestRunner.class)
public class ChargeSetAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * These fields are static and outlive the activity, so without this reset a mode set here
     * would still apply in later tests.
     */
    @After
    public void forgetThisChargesMode() {
        ChargeSetAc.tempType = -1;
        ChargeSetAc.tempValue = null;
        ChargeSetAc.isDoubleModel = false;
    }

    @Test
    public void aModeIsSavedOrKeptForThisChargeAndNeedsItsValue() {
        // Clearing the stored settings makes the screen open on its default, full charge.
        ChargeSetSF.getInstance().clear();
        ChargeSetAc_ set = Robolectric.buildActivity(ChargeSetAc_.class).setup().get();
        assertEquals(R.id.rb_full, ((RadioGroup) set.findViewById(R.id.rg_type)).getCheckedRadioButtonId());

        ((RadioGroup) set.findViewById(R.id.rg_type)).check(R.id.rb_time);
        // Time mode with no value is refused: a prompt is shown and the screen stays open.
        set.findViewById(R.id.bt_save).performClick();
        assertTrue(Screens.visibleTexts(set).contains("请输入充电设置的值"));
        assertFalse(set.isFinishing());

        ((EditText) set.findViewById(R.id.et_value)).setText("30");
        set.findViewById(R.id.bt_save).performClick();
        assertTrue(set.isFinishing());
        // Time mode is stored as type 2 and the typed "30" as its value; money mode is type 3, as
        // checked further down.
        assertEquals(2, ChargeSetSF.getInstance().getType());
        assertEquals("30", ChargeSetSF.getInstance().getValue());

        // A new screen opens on the saved time mode, showing that it reads `ChargeSetSF`.
        ChargeSetAc_ once = Robolectric.buildActivity(ChargeSetAc_.class).setup().get();
        assertEquals(R.id.rb_time, ((RadioGroup) once.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        ((RadioGroup) once.findViewById(R.id.rg_type)).check(R.id.rb_money);
        ((EditText) once.findViewById(R.id.et_value)).setText("20");
        // For this charge only, the temp fields take money mode and "20", and the stored type is
        // still 2.
        once.findViewById(R.id.bt_this_time).performClick();
        assertEquals(3, ChargeSetAc.tempType);
        assertEquals("20", ChargeSetAc.tempValue);
        assertEquals(2, ChargeSetSF.getInstance().getType());
    }
}
