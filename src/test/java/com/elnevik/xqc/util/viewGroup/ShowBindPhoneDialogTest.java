package com.elnevik.xqc.util.viewGroup;

import android.app.Activity;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.mine.entity.ResMemberInfoBean;
import com.elnevik.xqc.start.activity.LoginSteps;
import com.elnevik.xqc.start.entity.ResLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Binding a phone number to the signed-in member: code sent to the new number, then bound. */
@RunWith(RobolectricTestRunner.class)
public class ShowBindPhoneDialogTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void codeSentToTheNewNumberBindsIt() throws Exception {
        StandInServer server = Screens.pointAtServer();
        ResLoginBean login = LoginSteps.signIn(server, "13900000031");
        // Only id and operatorId are copied from the login answer into the member bean, so the
        // dialog gets no other member fields.
        ResMemberInfoBean member = new ResMemberInfoBean();
        member.id = String.valueOf(login.id);
        member.operatorId = String.valueOf(login.operatorId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ShowBindPhoneDialog dialog = new ShowBindPhoneDialog(host, member);
        AtomicBoolean bound = new AtomicBoolean();
        dialog.setCallBack(new ShowBindPhoneDialog.DialogUtilCallBack() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                bound.set(true);
            }
        });
        dialog.show();
        String phone = "13900000032";
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.tv_send_code).performClick();
        // The test waits for the SMS-sent toast before reading the inbox, so the code already
        // exists on the server when it is fetched.
        assertTrue(Screens.idleUntil(() -> host.getString(R.string.get_sms_success)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) dialog.findViewById(R.id.et_code)).setText(server.smsInbox(phone));
        dialog.findViewById(R.id.bt_sure).performClick();
        // A rightClick on the callback is the success signal here; leftClick does nothing, so a
        // cancel would time out this wait.
        assertTrue(Screens.idleUntil(bound::get, 10000));
        assertFalse(dialog.isShowing());

        assertEquals(phone, LoginSteps.appMemberPhone(host));
    }
}
