/*
 * Binds a charging card through the add screen. The test opens the add screen for a result from
 * the card list and waits until the signed-in member's phone is shown. It asks the server for an
 * SMS code and reads that code from the server's inbox. A wrong code must show the error text. The
 * right code must finish the add screen with RESULT_OK, and handing that result back to the list
 * makes the list show the new card.
 */
package com.elnevik.xqc.main.tabMine;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine._myCard.activity.MyCardAddAc_;
import com.elnevik.xqc.main.tabMine._myCard.activity.MyCardListAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging cards: bound with a code sent to the member's phone, then listed; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void cardIsBoundWithTheCodeAndListed() throws Exception {
        MineSession.login();
        MyCardListAc_ list = Robolectric.buildActivity(MyCardListAc_.class).setup().get();
        list.findViewById(R.id.bt_add_card).performClick();
        // The result request is kept whole so that receiveResult at the end can answer the same
        // intent.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        MyCardAddAc_ ac = Robolectric.buildActivity(MyCardAddAc_.class, add.intent).setup().get();
        TextView phone = ac.findViewById(R.id.tv_user_phone);
        assertTrue(Screens.idleUntil(() -> MineSession.phone.equals(phone.getText().toString()), 10000));

        ((EditText) ac.findViewById(R.id.et_card_num)).setText("8800123456789012");
        ac.findViewById(R.id.tv_get_code).performClick();
        // The code request is asynchronous, so the test waits until the server has stored a
        // message for this phone.
        assertTrue(Screens.idleUntil(() -> MineSession.server.smsInbox(MineSession.phone) != null, 10000));
        String code = MineSession.server.smsInbox(MineSession.phone);

        ((EditText) ac.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        ac.findViewById(R.id.bt_ok).performClick();
        // Submitting asks for confirmation first; bt_1 of the latest dialog accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("验证码错误"), 10000));

        ((EditText) ac.findViewById(R.id.et_code)).setText(code);
        ac.findViewById(R.id.bt_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_1).performClick();
        assertTrue(Screens.idleUntil(ac::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());

        // Robolectric does not pass results between built activities, so the add screen's result
        // intent is handed to the list here.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(ac).getResultIntent());
        // The list row shows the card number, two spaces, then the card's status text.
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(list).contains("8800123456789012  正常"), 10000));
    }
}
