/*
 * Robolectric tests of the Scan tab in `MainActivity_`, run with a signed-in `MidSession` whose
 * wallet the server controls. `scanTab` opens the tab and switches to typed entry, and `typeCode`
 * submits a pile code. `scan` feeds a QR frame built by `qrFrame` to the camera's preview
 * callback, reached by reflection. The main test walks the path refusal, then charging, then stop,
 * then bill, then wallet payment, and finally scans a second pile. The other tests cover scanning
 * again after closing a refusal, and a space typed into the code.
 */
package com.elnevik.xqc.main.tabScan;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.MainActivity_;
import com.elnevik.xqc.main.MidSession;
import com.elnevik.xqc.main.tabScan.activity.OrderAc_;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Scan tab of main.MainActivity: refusals, a typed pile code charges, the panel grows, stop leads to the bill, the wallet pays it; then a scanned code starts charging. */
@RunWith(RobolectricTestRunner.class)
public class ScanChargeTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /** main.MainActivity with the Scan tab open and its typed-code panel shown. */
    private MainActivity_ scanTab() {
        // The camera permission is granted before the activity is built, so the camera panel can
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(1).select();
        View camera = main.findViewById(R.id.view_camera);
        assertTrue(Screens.idleUntil(() -> camera.getVisibility() == View.VISIBLE, 10000));
        // `bt_input` swaps the camera panel for the typed-code panel.
        camera.findViewById(R.id.bt_input).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_input).getVisibility());
        return main;
    }

    private void typeCode(MainActivity_ main, String code) {
        View input = main.findViewById(R.id.view_input);
        ((EditText) input.findViewById(R.id.et_code)).setText(code);
        input.findViewById(R.id.bt_submit).performClick();
    }

    /**
     * Empty text reads as 0, so polling before the first reading does not throw. For example, ""
     * gives 0 and "0.35" gives 0.35.
     */
    private static double figure(View charging, int id) {
        String t = ((TextView) charging.findViewById(id)).getText().toString();
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }

    @Test
    public void typedAndScannedPileCodesCharge() throws Exception {
        MidSession s = MidSession.login("0.00");
        MainActivity_ main = scanTab();
        // an unknown code and an empty wallet are refused with the app's messages
        typeCode(main, "9999001");
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains("充电桩编号不存在，请核对后重新输入"), 10000));
        typeCode(main, "1003");
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains("您的余额不足！请充值后再充电"), 10000));
        // After a refusal the charging panel must stay hidden.
        assertEquals(View.GONE, main.findViewById(R.id.view_charging).getVisibility());

        // Only the balance changes before the same code is retried.
        s.server.apiCore.setBalance(s.phone, "100.00");
        typeCode(main, "1003");

        View charging = main.findViewById(R.id.view_charging);
        assertTrue(Screens.idleUntil(() -> charging.getVisibility() == View.VISIBLE, 15000));
        assertTrue(Screens.idleUntil(() -> figure(charging, R.id.tv_already_power) > 0, 10000));
        double first = figure(charging, R.id.tv_already_power);
        // A second, larger reading shows that the panel keeps refreshing while charging.
        assertTrue(Screens.idleUntil(() -> figure(charging, R.id.tv_already_power) > first, 15000));
        assertTrue(figure(charging, R.id.tv_cost) > 0);
        assertTrue(((TextView) charging.findViewById(R.id.tv_voltage)).getText().toString().contains("750.0V"));

        charging.findViewById(R.id.bt_submit).performClick();
        // Peeks rather than pops, so the intent is still queued when `getNextStartedActivity`
        // builds the bill from it.
        assertTrue(Screens.idleUntil(() -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && OrderAc_.class.getName().equals(i.getComponent().getClassName());
        }, 10000));
        OrderAc_ order = Robolectric.buildActivity(OrderAc_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView total = order.findViewById(R.id.tv_total_money);
        assertTrue(Screens.idleUntil(() -> !total.getText().toString().isEmpty(), 10000));
        BigDecimal due = new BigDecimal(total.getText().toString());
        assertTrue(due.signum() > 0);

        order.findViewById(R.id.bt_submit).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(order).contains("支付成功"), 10000));
        assertTrue(Screens.idleUntil(() -> order.findViewById(R.id.bt_submit).getVisibility() == View.GONE, 10000));
        // Both sides are set to scale 2 because BigDecimal.equals compares scale. For example,
        // 100.00 minus a due of 0.35 equals a balance of 99.65.
        assertEquals(new BigDecimal("100.00").subtract(due).setScale(2), new BigDecimal(s.server.apiCore.balance(s.phone)).setScale(2));

        // back on the camera panel, the camera sees pile 1004's QR code
        View camera = main.findViewById(R.id.view_camera);
        // After payment the main screen must be back on the camera panel with charging hidden,
        // otherwise the scan below would have no preview to feed.
        assertTrue(Screens.idleUntil(() -> camera.getVisibility() == View.VISIBLE && charging.getVisibility() == View.GONE, 10000));
        scan(camera, "1004");
        assertTrue(Screens.idleUntil(() -> charging.getVisibility() == View.VISIBLE, 15000));
        assertTrue(Screens.idleUntil(() -> ((TextView) charging.findViewById(R.id.tv_voltage)).getText().toString().contains("750.0V"), 10000));
    }

    @Test
    public void closingTheRefusalOfAScannedCodeLetsTheCameraScanAgain() throws Exception {
        MidSession s = MidSession.login("0.00");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(1).select();
        View camera = main.findViewById(R.id.view_camera);
        assertTrue(Screens.idleUntil(() -> camera.getVisibility() == View.VISIBLE, 10000));
        scan(camera, "1005");
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(main).contains("您的余额不足！请充值后再充电"), 10000));
        // Closing the refusal through `iv_close` must let the camera accept the same code again
        // once the balance allows it.
        Screens.dialogWith(R.id.bt_ok).findViewById(R.id.iv_close).performClick();

        s.server.apiCore.setBalance(s.phone, "100.00");
        scan(camera, "1005");
        View charging = main.findViewById(R.id.view_charging);
        assertTrue(Screens.idleUntil(() -> charging.getVisibility() == View.VISIBLE, 15000));
    }

    /** The camera panel's camera sees the QR code of the text (one NV21 preview frame). */
    private static void scan(View camera, String code) throws Exception {
        // Reads the private `mCamera` field of `ViewSmCamera`, so the view found as `view_camera`
        // must be that class, and renaming the field breaks this helper.
        java.lang.reflect.Field f = com.elnevik.xqc.main.tabScan.view_holder.ViewSmCamera.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        android.hardware.Camera device = (android.hardware.Camera) f.get(camera);
        // Hands the frame, sized to the current preview, straight to the registered preview
        // callback, as a real camera would.
        shadowOf(device).invokePreviewCallback(qrFrame(device.getParameters().getPreviewSize(), code));
    }

    @Test
    public void aSpaceTypedInTheCodeLeavesTheCursorWhereTypingGoesOn() throws Exception {
        MidSession.login("100.00");
        EditText et = scanTab().findViewById(R.id.view_input).findViewById(R.id.et_code);
        // Each key is inserted at the current cursor. The dropped space must leave the cursor at
        // the end, otherwise "0" and "3" would land elsewhere and the text would not read "1003".
        for (String key : new String[] {"1", "0", " ", "0", "3"}) {
            et.getText().insert(et.getSelectionEnd(), key);
        }
        assertEquals("1003", et.getText().toString());
    }

    /** A camera frame (NV21: luminance first) showing the QR code of the text. */
    private static byte[] qrFrame(android.hardware.Camera.Size size, String text) throws Exception {
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        // NV21 stores a full luminance plane followed by half as many chroma bytes. For example, a
        // 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xff makes every luminance byte white, so only the dark modules written below stand out.
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Dark modules are drawn at an offset of 20 in both directions, so the preview
                // must be at least 220 pixels wide and high.
                if (qr.get(x, y)) frame[(y + 20) * size.width + x + 20] = 0;
            }
        }
        return frame;
    }
}
