/*
 * Exercises the H5 page: the URL it builds from the saved H5 address, the session token and
 * extras, and the "obj" JavaScript bridge. Each test reads results through web(), which reaches
 * the shadow of the system WebView inside the Tencent one. Results reach the page as javascript:
 * URLs: an album or camera image uploaded to the local server, Alipay result codes, and the
 * credit-pay return link. The token is re-read on a reload event, and a long-pressed image is
 * saved to the cache album.
 */
package com.elnevik.xqc.start.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.base.JavaTbsScriptInterface;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.tools.UploadHelper;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page: its address, the "obj" bridge, and an album image uploaded for the page. */
@RunWith(RobolectricTestRunner.class)
public class H5WebviewAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * The Tencent WebView wraps a system WebView reachable through getView(). Robolectric's
     * ShadowWebView of that inner view records loaded URLs and registered JavaScript interfaces.
     */
    static ShadowWebView web(H5WebviewAc page) {
        WebView wv = page.findViewById(R.id.wv);
        return shadowOf((android.webkit.WebView) wv.getView());
    }

    @Test
    public void orderPageFromTheMeTabLoadsWithSessionAndUploadsAnAlbumImage() throws Exception {
        StandInServer server = Screens.pointAtServer();
        ResLoginBean member = LoginSteps.signIn(server, "13700003333");
        // Emptied so the wait below only passes once the main screen's startup has set the API
        // environment again.
        XqcApplication.apiEnvVersion = "";
        XqcApplication.hasPopUpdate = true; // a fresh start
        Thread.sleep(1600); // MyFm loads at most once in 1.5 s
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.await(() -> "1".equals(XqcApplication.apiEnvVersion), 20000));
        main.findViewById(R.id.vg_item_my).performClick();
        main.findViewById(R.id.ll_order_list).performClick();
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The URL joins the H5 base, the order path, the signed-in token, isNativePush=last and
        // apiEnv set to the version awaited above.
        assertEquals(server.baseUrl() + "h5/#/subPages/order/index?token=" + member.authToken + "&isNativePush=last&apiEnv=1",
                web(page).getLastLoadedUrl());
        JavaTbsScriptInterface bridge = (JavaTbsScriptInterface) web(page).getJavascriptInterface("obj");

        // the page asks for an image, the member picks the album and allows it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A page's JavaScript calls bridge methods off the main thread, so chooseImage runs on its
        // own thread and is joined before the dialogs it opened are looked up.
        Thread js = new Thread(bridge::chooseImage);
        js.start();
        js.join();
        // tv_bd is the row that picks the album.
        Screens.dialogWith(R.id.tv_bd).findViewById(R.id.tv_bd).performClick();
        Screens.dialogWith(R.id.bt_sure).findViewById(R.id.bt_sure).performClick(); // what the album is for
        // The album is opened for a result with ACTION_PICK.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×30 JPEG stands as the picked album image.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the file Uri as the pick result starts the upload.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // When the upload finishes, the page gets a javascript: URL whose argument is the uploaded
        // file's address on the server.
        String prefix = "javascript:chooseImage('" + server.baseUrl() + "oss/upload/";
        assertTrue(Screens.await(() -> web(page).getLastLoadedUrl().startsWith(prefix), 20000));
        String url = web(page).getLastLoadedUrl();
        // Strips the call prefix and the trailing two characters, the closing quote and
        // parenthesis, leaving the bare file URL.
        url = url.substring("javascript:chooseImage('".length(), url.length() - 2);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0); // the server holds the uploaded image
        }
    }

    @Test
    public void privacyPagesLoadTheirFullAddressAndLoginReloadsWithTheNewToken() {
        Screens.pointAtServer();
        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), H5WebviewAc.class)
                .putExtra("data", "https://app-host.example/agreement/private.html").putExtra("from", "privacy");
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, privacy).setup().get();
        // With no token stored, the parameter is present but empty.
        assertEquals("https://app-host.example/agreement/private.html?token=", web(page).getLastLoadedUrl());
        SharedPreferencesManager.putString("n_c_a_authToken", "t9");
        // The reload event re-reads the stored token, so the same page now carries t9.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
        assertEquals("https://app-host.example/agreement/private.html?token=t9", web(page).getLastLoadedUrl());
        // a page opened logged in reloads with only the next member's token
        H5WebviewAc again = Robolectric.buildActivity(H5WebviewAc.class, privacy).setup().get();
        SharedPreferencesManager.putString("n_c_a_authToken", "t10");
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_RELOAD_WEBVIEW));
        // Only the second page is checked here, though the first is still open when the event is
        // posted.
        assertEquals("https://app-host.example/agreement/private.html?token=t10", web(again).getLastLoadedUrl());
    }

    @Test
    public void theCreditPayBackLinkReturnsToThePage() {
        Screens.pointAtServer();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5WebviewAc.class).putExtra("data", "subMine/setting/paySet");
        ActivityController<H5WebviewAc> page = Robolectric.buildActivity(H5WebviewAc.class, open).setup();
        page.pause().stop(); // Alipay's credit sign-up is in front
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xqcappcharge://backLink?from=alipay"));
        // The link is resolved through the package manager, so the activity declared for this
        // scheme is the one built here.
        Intent resolved = new Intent(link).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.getComponentName());
        // This second instance is only created, and it finishes at once without replacing the
        // page.
        H5WebviewAc back = Robolectric.buildActivity(H5WebviewAc.class, resolved).create().get();
        assertTrue(back.isFinishing());
        // Bringing the original page back to the front makes it call aliCreditPay.
        page.restart().start().resume();
        assertEquals("javascript:aliCreditPay()", web(page.get()).getLastLoadedUrl());
    }

    @Test
    public void alipayResultsReachThePage() {
        Screens.pointAtServer();
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), H5WebviewAc.class).putExtra("data", "subMine/balance/index").putExtra("pay", "pay");
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, pay).setup().get();
        // Each pair is an Alipay resultStatus and the argument expected in aliPay(): 9000 gives 0,
        // 8000 gives 3, 6001 gives 2, 4000 gives 1.
        String[][] cases = {{"9000", "0"}, {"8000", "3"}, {"6001", "2"}, {"4000", "1"}};
        for (String[] c : cases) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", c[0]);
            // mHandler is static, so the message reaches whichever page is open, carrying the
            // result map as its obj.
            Message msg = Message.obtain(H5WebviewAc.mHandler, H5WebviewAc.SDK_PAY_FLAG, result);
            msg.sendToTarget();
            // Running the main looper delivers the message before the loaded URL is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:aliPay(" + c[1] + ")", web(page).getLastLoadedUrl());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the album decodes the saved picture
    public void aLongPressedImageIsSavedToTheAlbum() throws Exception {
        Screens.pointAtServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The image is uploaded first, so the long-pressed address points at a file the server can
        // serve for saving.
        String url = UploadHelper.uploadImage(photo.getAbsolutePath());
        Intent intent = new Intent(app, H5WebviewAc.class).putExtra("data", "subMine/index");
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, intent).setup().get();
        // The hit test reports an image at that URL, as a press on it would.
        web(page).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, url));
        // the system WebView hands a long press to its engine, absent here: its listener is called as the press would
        View inner = ((WebView) page.findViewById(R.id.wv)).getView();
        // getListenerInfo and mOnLongClickListener are framework internals, reached by reflection
        // to call the listener the page set on the inner view.
        Method info = View.class.getDeclaredMethod("getListenerInfo");
        info.setAccessible(true);
        Object listeners = info.invoke(inner);
        Field longClick = listeners.getClass().getDeclaredField("mOnLongClickListener");
        longClick.setAccessible(true);
        // A true return means the listener took the press and showed its dialog.
        assertTrue(((View.OnLongClickListener) longClick.get(listeners)).onLongClick(inner));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_img).performClick();
        assertTrue(Screens.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The saved file is named after the URL's last path segment, under the xqc folder of the
        // external cache directory.
        assertTrue(new File(new File(page.getExternalCacheDir(), "xqc"), url.substring(url.lastIndexOf('/') + 1)).length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded and put in the album
    public void aCameraPhotoIsUploadedForThePage() throws Exception {
        StandInServer server = Screens.pointAtServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permissions granted and this flag stored, the photo event starts the camera
        // intent at once, so it can be read on the next line.
        SharedPreferencesManager.putBoolean("n_c_a_camera_permission", true);
        Intent intent = new Intent(app, H5WebviewAc.class).putExtra("data", "subMine/mineInfo").putExtra("chooseImg", "chooseImg");
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, intent).setup().get();
        EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_TOKE_PHOTOS));
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        // The camera writes to the Uri the page passed as EXTRA_OUTPUT, so the test writes a JPEG
        // there itself.
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) { // the camera app writes the photo
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Holding the server's lock stalls its replies. receiveResult must return and the page
        // show no result while the lock is held, which shows the upload does not run on the main
        // thread.
        synchronized (server) { // a slow network: the server answers nothing meanwhile
            shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent());
            assertFalse(web(page).getLastLoadedUrl().startsWith("javascript:chooseImage(")); // the screen does not wait on the upload
        }
        // Once the lock is released, the upload completes and the page gets the uploaded address.
        assertTrue(Screens.await(() -> web(page).getLastLoadedUrl().startsWith("javascript:chooseImage('" + server.baseUrl() + "oss/upload/"), 20000));
    }
}
