/*
 * Tests the profile screen. The screen first loads the new member's default name from the server.
 * Saving with an empty birthday is refused on the screen. The test then sets a name and email,
 * picks a sex in its dialog and accepts today's date in the date picker dialog, then saves. A
 * second profile screen must load every saved value. The date is typed in one format and shown
 * again in another.
 */
package com.elnevik.xqc.main.tabMine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine.activity.UserInfoAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile: loaded from the server, edited with the sex and date dialogs, saved and loaded back. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        MineSession.login();
        UserInfoAc_ ac = Robolectric.buildActivity(UserInfoAc_.class).setup().get();
        EditText name = ac.findViewById(R.id.et_name);
        // The default name is a fixed prefix followed by the phone's characters from index 7 on;
        // for example, a phone of 13800001234 gives 1234.
        String defaultName = "用户" + MineSession.phone.substring(7);
        assertTrue(Screens.idleUntil(() -> defaultName.equals(name.getText().toString()), 10000));

        // an empty field is refused before anything is sent
        ac.findViewById(R.id.bt_save).performClick();
        // There is no wait, so the empty birthday is rejected before anything is sent; the message
        // argument prints the visible texts if the check fails.
        assertTrue(Screens.visibleTexts(ac).toString(), Screens.visibleTexts(ac).contains("生日不能为空"));

        name.setText("张三");
        ((EditText) ac.findViewById(R.id.et_email)).setText("zhang@example.cn");
        ac.findViewById(R.id.tv_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.tv_women).performClick();
        ac.findViewById(R.id.tv_birthday).performClick();
        // The picker is a DialogFragment, so the main looper must run before it can be found by
        // its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) ac.getSupportFragmentManager().findFragmentByTag("DialogDatepicker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The field just set shows the month and day without leading zeros.
        String today = new SimpleDateFormat("yyyy-M-d").format(new Date());
        assertEquals(today, ((TextView) ac.findViewById(R.id.tv_birthday)).getText().toString());

        ac.findViewById(R.id.bt_save).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("保存成功"), 10000));

        UserInfoAc_ again = Robolectric.buildActivity(UserInfoAc_.class).setup().get();
        assertTrue(Screens.idleUntil(() -> "张三".equals(((EditText) again.findViewById(R.id.et_name)).getText().toString()), 10000));
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("zhang@example.cn", ((EditText) again.findViewById(R.id.et_email)).getText().toString());
        // After saving and loading again, the date comes back with zero-padded month and day, so a
        // second pattern is needed.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) again.findViewById(R.id.tv_birthday)).getText().toString());
    }
}
