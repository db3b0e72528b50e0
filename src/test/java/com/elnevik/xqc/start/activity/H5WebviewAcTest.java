package com.elnevik.xqc.start.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.JavaTbsScriptInterface;
import com.elnevik.xqc.mine.MeSession;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page: its address, the "obj" bridge, and an album image uploaded for the page. */
@RunWith(RobolectricTestRunner.class)
public class H5WebviewAcTest {

    static ShadowWebView web(H5WebviewAc page) {
        WebView wv = page.findViewById(R.id.wv);
        return shadowOf((android.webkit.WebView) wv.getView());
    }

    @Test
    public void orderPageFromTheMeTabLoadsWithSessionAndUploadsAnAlbumImage() throws Exception {
        StandInServer server = Screens.pointAtServer();
        ResLoginBean member = MeSession.login(server, "13700003333");
        XqcApplication.apiEnvVersion = "";
        XqcApplication.hasPopUpdate = true; // a fresh start
        Thread.sleep(1600); // MyFm loads at most once in 1.5 s
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MeSession.await(() -> "1".equals(XqcApplication.apiEnvVersion), 20000));
        main.findViewById(R.id.vg_item_my).performClick();
        main.findViewById(R.id.ll_order_list).performClick();
        H5WebviewAc page = Robolectric.buildActivity(H5WebviewAc.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(server.baseUrl() + "h5/#/subPages/order/index?token=" + member.authToken + "&isNativePush=last&apiEnv=1",
                web(page).getLastLoadedUrl());
        JavaTbsScriptInterface bridge = (JavaTbsScriptInterface) web(page).getJavascriptInterface("obj");

        // the page asks for an image, the member picks the album and allows it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread js = new Thread(bridge::chooseImage);
        js.start();
        js.join();
        MeSession.await(() -> ShadowDialog.getLatestDialog() != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick(); // what the album is for
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String prefix = "javascript:chooseImage('" + server.baseUrl() + "oss/upload/";
        assertTrue(MeSession.await(() -> web(page).getLastLoadedUrl().startsWith(prefix), 20000));
        String url = web(page).getLastLoadedUrl();
        url = url.substring("javascript:chooseImage('".length(), url.length() - 2);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0); // the server holds the uploaded image
        }
    }
}
