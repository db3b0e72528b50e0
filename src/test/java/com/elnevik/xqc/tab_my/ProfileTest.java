/*
 * Covers the member-detail screen against a StandInServer: profile fields, the car plate picker,
 * moving the account to another phone, and logout. Edits are made through the single-field dialog
 * that dialogInput fills. Each change is checked on the server through GetConsInfo and, where the
 * screen keeps a copy, in UserMsgSharedpreferences. The phone change runs MyChangePhoneOldActivity
 * and then MyChangePhoneNewActivity. The second screen is taken from the first with Account.next.
 */
package com.elnevik.xqc.tab_my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.tab_my.activity.MyCarCardChangeActivity;
import com.elnevik.xqc.tab_my.activity.MyChangePhoneNewActivity;
import com.elnevik.xqc.tab_my.activity.MyChangePhoneOldActivity;
import com.elnevik.xqc.tab_my.activity.MyDetailActivity;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Profile (GetConsInfo at login, ModifyConsInfo), plate, phone change and logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The rule from Screens.anew wraps every test and must be public for JUnit to use it.
     */
    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;

    @Before
    public void setUp() {
        // setUp gives each test a new server before it runs.
        server = Screens.pointAtServer();
    }

    /**
     * Assumes the most recently shown dialog is the edit dialog that the click just before the
     * call opened. It types into that dialog's v_change_ET and presses save.
     */
    private static void dialogInput(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.v_change_ET)).setText(text);
        dialog.findViewById(R.id.v_save_BT).performClick();
    }

    @Test
    public void editsTheProfileOnTheServerAndLogsOut() throws Exception {
        Account.login(server, "13710003001");
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        TextView name = detail.findViewById(R.id.v_my_name_msg_TV);
        // The profile stored at login shows the server's default name "用户3001" for this member and
        // their phone number.
        assertEquals("用户3001", name.getText().toString());
        assertEquals("13710003001", ((TextView) detail.findViewById(R.id.v_my_change_phone_msg_TV)).getText().toString());

        name.performClick();
        // Saving "张三" is sent to the server. The assertions that follow wait for the TextView to
        // change and confirm that consName changed on the server.
        dialogInput("张三");
        assertTrue(Screens.idleUntil(() -> "张三".equals(name.getText().toString()), 20000));
        assertTrue(Account.post(server, "AppInterface/GetConsInfo").contains("\"consName\":\"张三\""));

        detail.findViewById(R.id.v_my_mail_msg_TV).performClick();
        dialogInput("no-at-sign.example");
        // An address with no "@" is refused with a toast before any request, so consEmail on the
        // server stays empty.
        assertEquals("邮箱格式不正确，请确认邮箱格式", ShadowToast.getTextOfLatestToast());
        assertTrue(Account.post(server, "AppInterface/GetConsInfo").contains("\"consEmail\":\"\""));

        detail.findViewById(R.id.v_logout_BT).performClick();
        // Logout asks for confirmation first. Only clicking v_ok_TV in that dialog finishes the
        // screen and clears the stored user id.
        ShadowDialog.getLatestDialog().findViewById(R.id.v_ok_TV).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(UserMsgSharedpreferences.getInstance().getUserId().isEmpty());
    }

    @Test
    public void aFieldTappedWithNoStoredProfileOpensNoDialog() {
        // No member is logged in here, so the screen has no stored profile.
        MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
        detail.findViewById(R.id.v_my_name_msg_TV).performClick();
        // A null latest dialog means the tap showed no dialog at all in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void picksThePlateFromTheLists() throws Exception {
        Account.login(server, "13710003002");
        // An empty currentCarCard opens the picker with no plate to start from.
        MyCarCardChangeActivity plate = Robolectric.buildActivity(MyCarCardChangeActivity.class,
                new Intent().putExtra("currentCarCard", "")).setup().get();
        plate.findViewById(R.id.v_save_BT).performClick(); // "省" and "市" still unpicked: nothing sent
        assertFalse(plate.isFinishing());

        plate.findViewById(R.id.v_car_sheng_BT).performClick();
        ListView sheng = plate.findViewById(R.id.v_sheng_LV);
        // Position 8 of the province list and position 1 of the city list give "沪" and "B". With
        // "D1234" typed, the saved plate becomes "沪BD1234".
        sheng.performItemClick(null, 8, 8);
        plate.findViewById(R.id.v_car_shi_BT).performClick();
        ListView shi = plate.findViewById(R.id.v_shi_LV);
        shi.performItemClick(null, 1, 1);
        ((EditText) plate.findViewById(R.id.v_card_ET)).setText("D1234");
        plate.findViewById(R.id.v_save_BT).performClick();
        // Saving sends the joined plate to the server and finishes the screen. The plate is then
        // also in the stored user detail.
        assertTrue(Screens.idleUntil(plate::isFinishing, 20000));
        assertTrue(Account.post(server, "AppInterface/GetConsInfo").contains("\"carLincense\":\"沪BD1234\""));
        assertTrue(UserMsgSharedpreferences.getInstance().getUserDetail().contains("沪BD1234"));
    }

    @Test
    public void movesTheAccountToANewPhone() throws Exception {
        Account.login(server, "13710003003");
        MyChangePhoneOldActivity old = Robolectric.buildActivity(MyChangePhoneOldActivity.class,
                new Intent().putExtra("currentPhone", "13710003003")).setup().get();
        ((EditText) old.findViewById(R.id.v_code_ET)).setText(Account.askCode(server, old, "13710003003"));
        old.findViewById(R.id.v_ok_BT).performClick();
        assertTrue(Screens.idleUntil(old::isFinishing, 20000));

        MyChangePhoneNewActivity next = Account.next(old, MyChangePhoneNewActivity.class);
        // Logging in with 13710003004 creates a member who holds that phone. The get-code request
        // for it is then refused.
        Account.login(server, "13710003004"); // another member holds this phone
        ((EditText) next.findViewById(R.id.v_phone_ET)).setText("13710003004");
        next.findViewById(R.id.v_get_code_BT).performClick();
        assertTrue(Screens.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Logging back in as 13710003003 makes the rest of the test run as the member being moved.
        Account.login(server, "13710003003");

        ((EditText) next.findViewById(R.id.v_code_ET)).setText(Account.askCode(server, next, "13710003005"));
        next.findViewById(R.id.v_ok_BT).performClick();
        assertTrue(Screens.idleUntil(next::isFinishing, 20000));
        // The new phone 13710003005 belongs to no member, so the change succeeds. Both the server
        // profile and the stored phone switch to it.
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Account.post(server, "AppInterface/GetConsInfo").contains("\"consPhone\":\"13710003005\""));
        assertEquals("13710003005", UserMsgSharedpreferences.getInstance().getUserPhone());
    }
}
