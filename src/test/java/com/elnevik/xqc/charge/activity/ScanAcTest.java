/*
 * Tests ScanAc, reached the way a member reaches it: main screen, scan button, camera notice
 * agreed to. Each test signs in a new member and grants the camera permission first. Codes are
 * typed, or decoded from a gallery image, and checked by the server. A rejected code shows a
 * notice inside the scanner; an accepted one starts H5WebviewAc with the confirm route and
 * finishes the scanner. scannerStartedBy and afterASecond are public static so other tests, such
 * as ChargeTaskTest, can reach the scanner the same way. PickedImage makes a picked image decode
 * from its real bytes.
 */
package com.elnevik.xqc.charge.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.charge.Launch;
import com.elnevik.xqc.charge.Member;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.viewGroup.ShowPermissionDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner, reached from the main screen's scan button, checks codes with the server. */
@RunWith(RobolectricTestRunner.class)
public class ScanAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.pointAtServer();
        // The returned member is not kept; only the signed-in session the app stores matters here.
        Member.logIn(server);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Each call launches a fresh main screen, so every test that uses it starts from the same
     * path.
     */
    private static ScanAc openScanner() {
        MainActivity main = Launch.mainScreen().get();
        main.findViewById(R.id.iv_scan).performClick();
        return scannerStartedBy(main);
    }

    /** Agrees to the camera notice that opening the scanner shows, and starts the scanner. */
    public static ScanAc scannerStartedBy(Activity main) {
        // The loop keeps overwriting notice, so if several permission dialogs are showing the last
        // one recorded is used; with none, the assertion fails.
        Dialog notice = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ShowPermissionDialog && d.isShowing()) notice = d;
        }
        assertNotNull("camera notice", notice);
        notice.findViewById(R.id.bt_sure).performClick();
        // Agreeing must start ScanAc; setup() then takes the built activity through create, start
        // and resume, so its views can be clicked at once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanAc.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScanAc.class, next).setup().get();
    }

    /** The scanner drops a check within a second of the last one (a double tap). */
    public static void afterASecond() throws InterruptedException {
        // 1100 ms gives 100 ms of margin over the one-second window.
        Thread.sleep(1100);
    }

    @Test
    public void typedCodesAreCheckedByTheServer() throws Exception {
        ScanAc scan = openScanner();
        scan.findViewById(R.id.tv_input).performClick();
        TextView code = scan.findViewById(R.id.et_input_code);
        TextView notice = scan.findViewById(R.id.tv_input_notice);

        // empty: the code sends it as it is and the server refuses it
        afterASecond();
        // With an empty code the test expects the server's refusal to appear as the notice text,
        // which arrives asynchronously, hence the wait.
        scan.findViewById(R.id.bt_input_sure).performClick();
        assertTrue(Screens.idleUntil(() -> notice.getVisibility() == View.VISIBLE, 10000));
        assertEquals("请输入充电桩编号", notice.getText().toString());

        // pile 999 of station 1, which has fewer
        code.setText("1999");
        // Editing the code hides the notice again; INVISIBLE rather than GONE keeps the layout
        // from shifting.
        assertEquals(View.INVISIBLE, notice.getVisibility());
        afterASecond();
        scan.findViewById(R.id.bt_input_sure).performClick();
        assertTrue(Screens.idleUntil(() -> notice.getVisibility() == View.VISIBLE, 10000));
        assertEquals("充电桩编号不存在，请核对后重新输入", notice.getText().toString());

        // pile 1 of station 1
        code.setText("1001");
        afterASecond();
        scan.findViewById(R.id.bt_input_sure).performClick();
        ShadowActivity shadow = shadowOf(scan);
        // An accepted code is answered asynchronously, so the test waits until some activity has
        // been started and only then takes it.
        assertTrue(Screens.idleUntil(() -> shadow.peekNextStartedActivity() != null, 10000));
        Intent confirm = shadow.getNextStartedActivity();
        assertEquals(H5WebviewAc.class.getName(), confirm.getComponent().getClassName());
        // The route carries the checked pile id and an empty from value.
        assertEquals("subPages/charge/confirm/index?id=1001&from=", confirm.getStringExtra("data"));
        // The scanner finishes itself after opening the confirm page.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aTypedCodeGoesToTheConfirmPageAsTheServerCheckedIt() throws Exception {
        ScanAc scan = openScanner();
        scan.findViewById(R.id.tv_input).performClick();
        ((TextView) scan.findViewById(R.id.et_input_code)).setText("1001 ");
        afterASecond();
        scan.findViewById(R.id.bt_input_sure).performClick();
        ShadowActivity shadow = shadowOf(scan);
        assertTrue(Screens.idleUntil(() -> shadow.peekNextStartedActivity() != null, 10000));
        assertEquals("subPages/charge/confirm/index?id=1001&from=", shadow.getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    @Config(shadows = PickedImage.class)
    public void aQrImagePickedFromTheGalleryIsDecodedAndChecked() throws Exception {
        ScanAc scan = openScanner();
        scan.findViewById(R.id.iv_choose_qrcode).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        // Choosing an image starts a gallery pick (ACTION_PICK), whose result is delivered by hand
        // below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The content URI is made to serve a PNG of a QR code holding 1002, so decoding it yields
        // a real pile code.
        shadowOf(scan.getContentResolver()).registerInputStream(picked, qrPng("1002"));
        afterASecond();
        // Delivers the pick back to the scanner as a successful result carrying the URI, as the
        // gallery would.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity shadow = shadowOf(scan);
        assertTrue(Screens.idleUntil(() -> shadow.peekNextStartedActivity() != null, 10000));
        assertEquals("subPages/charge/confirm/index?id=1002&from=", shadow.getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void backLeavesTheTypedCodeForTheCameraThenCloses() {
        ScanAc scan = openScanner();
        TextView title = scan.findViewById(R.id.tv_title);
        scan.findViewById(R.id.tv_input).performClick();
        assertEquals("输入桩编号", title.getText().toString());
        // The first back only leaves input mode: the title returns to camera mode, the scan area
        // shows again, and the activity stays open.
        scan.onBackPressed();
        assertEquals("扫码充电", title.getText().toString());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_scan).getVisibility());
        assertFalse(scan.isFinishing());
        scan.onBackPressed();
        // A second back, now in camera mode, closes the scanner.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void signedOutTheScannerSendsToLogin() {
        // Clears the stored session, and the scanner is built directly, without the main screen,
        // so it starts signed out.
        SharedPreferencesManager.cleanUserInfo();
        ScanAc scan = Robolectric.buildActivity(ScanAc.class).setup().get();
        // Signed out, the scanner sends the user to LoginIndexAc and finishes.
        assertEquals(LoginIndexAc.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    /** A PNG of a QR code holding text, as a phone's gallery would hold it. */
    static InputStream qrPng(String text) throws Exception {
        // Encodes a 240 by 240 module matrix; each set cell becomes a black pixel and each clear
        // one white, in an RGB image of the same size.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        }
        // The PNG is written to memory and returned as a stream, ready to be registered with the
        // content resolver.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Robolectric's MediaStore answers every image with a blank bitmap; this reads the picked
     * image the way the framework does (the content stream through BitmapFactory).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImage {
        /**
         * Opens the stream registered for the URI and decodes it with BitmapFactory;
         * try-with-resources closes the stream even if decoding throws.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
