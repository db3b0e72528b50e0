/*
 * Drives the app from its launcher through Launch.mainScreen, with a member freshly signed in
 * against the server and camera access granted before each test. The tests cover the charge-task
 * row on the Me tab, the reward dialog after a real charge has ended, and the dialog's content for
 * a coupon reward. Dialogs are found through Robolectric's list of shown dialogs, keeping only
 * DialogOfChargeTask instances that are still showing. taskDialog and dialogs share that filter,
 * so a closed dialog is never counted.
 */
package com.elnevik.xqc.charge;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.charge.activity.ScanAc;
import com.elnevik.xqc.charge.activity.ScanAcTest;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.util.viewGroup.DialogOfChargeTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charge tasks on the Me tab, and the dialog of a finished task. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTaskTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Set before each test in setUp; only aFinishedTaskShowsItsRewardOnce passes it on, to start a
     * charge.
     */
    private StandInServer server;
    /**
     * Signed in before each test so the main screen opens with a session; its phone number
     * identifies the charge started in aFinishedTaskShowsItsRewardOnce.
     */
    private Member member;

    @Before
    public void setUp() throws Exception {
        server = Screens.pointAtServer();
        member = Member.logIn(server);
        // Granted before any activity starts, so every path that opens the scanner runs with the
        // camera permission already held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void theMeTabListsTheTasksWhichOpenTheirPageOrTheScanner() throws Exception {
        MainActivity main = Launch.mainScreen().get();
        // 1600 ms clears that 1.5 s window by 100 ms, so the tab click below gets a load rather
        // than being dropped.
        Thread.sleep(1600); // the Me tab loads at most once in 1.5 s
        main.findViewById(R.id.vg_item_my).performClick();
        // Waits up to 20 s for the task caption; if it never appears, the assertion message lists
        // every visible text, to show what the tab did render.
        assertTrue(Screens.visibleTexts(main).toString(),
                Screens.idleUntil(() -> Screens.visibleTexts(main).contains("累计完成充电获得奖励"), 20000));
        // The task row is taken as the parent of its right-hand button, so that clicking the row
        // and clicking the button can be checked as separate targets.
        View right = main.findViewById(R.id.charge_task_right);
        View task = (View) right.getParent();
        List<String> shown = Screens.visibleTexts(main);
        assertTrue(shown.toString(), shown.contains("去充电"));

        ShadowActivity shadow = shadowOf(main);
        task.performClick();
        // The row opens the task page; the H5 route travels in the "data" extra of the started
        // intent.
        assertEquals("subIntegral/chargingTask/index", shadow.getNextStartedActivity().getStringExtra("data"));
        right.performClick();
        // The button instead raises the camera notice; scannerStartedBy agrees to it and asserts
        // that ScanAc is the next activity started.
        ScanAcTest.scannerStartedBy(main);
    }

    @Test
    public void aFinishedTaskShowsItsRewardOnce() throws Exception {
        // The controller is kept rather than just the activity, because the main screen is paused
        // and resumed further down.
        ActivityController<MainActivity> controller = Launch.mainScreen();
        MainActivity main = controller.get();
        main.findViewById(R.id.iv_scan).performClick();
        ScanAc scan = ScanAcTest.scannerStartedBy(main);
        scan.findViewById(R.id.tv_input).performClick();
        ((TextView) scan.findViewById(R.id.et_input_code)).setText("3001");
        // Waits past the scanner's one-second guard against double taps; without it the confirm
        // tap would be dropped.
        ScanAcTest.afterASecond();
        scan.findViewById(R.id.bt_input_sure).performClick();
        // The scanner finishes itself once the server accepts code 3001 and the confirm page has
        // been started.
        assertTrue(Screens.idleUntil(scan::isFinishing, 10000));

        // the confirm page starts the pile, which stops after its time; back on the main screen
        member.startCharge(server, "3001", 0.01);
        // 0.01 minutes is 0.6 s of charging, so after 1000 ms the pile has already stopped.
        Thread.sleep(1000);
        // The pause-and-resume cycle is what brings the main screen back to the foreground, and
        // the test expects the finished task's dialog to follow it.
        controller.pause().resume();
        assertTrue(Screens.idleUntil(() -> dialogs() == 1, 10000));
        Dialog dialog = taskDialog();
        // The integral reward shows its amount, 10, as the number, with the integral unit caption
        // next to it.
        assertEquals("10", ((TextView) dialog.findViewById(R.id.charge_task_number)).getText().toString());
        assertEquals("积分", ((TextView) dialog.findViewById(R.id.charge_task_desc_uni)).getText().toString());

        // Posting the same reward event a second time (awardMode 1, 10 integral) must not stack a
        // second dialog, so the count stays at 1.
        JSONObject again = new JSONObject();
        again.put("awardMode", 1);
        again.put("integral", 10);
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_POP_CHARGETASK_FROMMAIN, again));
        assertEquals(1, dialogs());
    }

    @Test
    public void aCouponRewardShowsItsKindAndTheButtonClosesIt() {
        MainActivity main = Launch.mainScreen().get();
        XqcApplication.isShowDialogOfChargeTask = true; // as opening a confirm page sets it
        // awardMode 2 marks a coupon; with couponType 2 the number shown is couponDiscount, 8.5,
        // and not couponAmount, which is "0".
        JSONObject coupon = new JSONObject();
        coupon.put("awardMode", 2);
        coupon.put("couponType", 2);
        coupon.put("couponDiscount", "8.5");
        coupon.put("couponAmount", "0");
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_POP_CHARGETASK_FROMMAIN, coupon));
        Dialog dialog = taskDialog();
        assertEquals("8.5", ((TextView) dialog.findViewById(R.id.charge_task_number)).getText().toString());
        assertEquals("折券", ((TextView) dialog.findViewById(R.id.charge_task_desc_uni)).getText().toString());

        // The dialog's button closes it; dialogs() then finds no showing task dialog.
        dialog.findViewById(R.id.bt_charge_task).performClick();
        assertEquals(0, dialogs());
    }

    /**
     * Returns the first task dialog that is still showing, in the order Robolectric recorded them,
     * and fails the test with a clear message when there is none.
     */
    private static Dialog taskDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DialogOfChargeTask && d.isShowing()) return d;
        }
        throw new AssertionError("no charge task dialog");
    }

    /**
     * Counts task dialogs that are still showing; the isShowing check leaves out any dialog that
     * was shown and has since been closed.
     */
    private static int dialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DialogOfChargeTask && d.isShowing()) n++;
        }
        return n;
    }
}
