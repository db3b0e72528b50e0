/*
 * Drives the environment-config screen under Robolectric. One test picks the test preset,
 * overwrites both addresses with the local server's base URL and confirms the save. It then checks
 * the stored values and the address a later H5 page loads. The other test checks that an empty API
 * or H5 address is refused with a toast and no confirm dialog. Saving ends the process, so
 * ExitWatch is installed as the security manager only around the save, and it is always removed
 * afterward.
 */
package com.elnevik.xqc.mine.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The environment switch: presets, hand edits, refusals, save (logout, store, exit), next start. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentConfigAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /** Saving ends the process; here the exit is recorded instead of taken. */
    private static final class ExitWatch extends SecurityManager {
        volatile Integer status;

        /**
         * An empty body permits every other check, so installing this manager blocks nothing
         * except the exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The status is recorded before throwing. The SecurityException then stops
            // Runtime.exit, so the JVM running the tests keeps going.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void savedAddressesAreWhatTheNextStartUses() throws Exception {
        StandInServer server = Screens.pointAtServer();
        EnvironmentConfigAc env = Robolectric.buildActivity(EnvironmentConfigAc.class).setup().get();
        EditText api = env.findViewById(R.id.et_api), h5 = env.findViewById(R.id.et_h5);
        // The preset fills the fields, and its API value is checked before the hand edits replace
        // it.
        env.findViewById(R.id.bt_test).performClick();
        assertEquals("https://test-api.example/", api.getText().toString());
        // hand edits: the stand-in server under the test preset
        api.setText(server.baseUrl());
        h5.setText(server.baseUrl() + "pages/#/");

        ExitWatch exit = new ExitWatch();
        // Installed only around the save, since a manager left in place would swallow exits in
        // later tests.
        System.setSecurityManager(exit);
        try {
            env.findViewById(R.id.bt_save).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
            // The exit may come after the save's other steps and off the calling thread, so the
            // test polls the recorded status for up to 20 s instead of catching the exception.
            assertTrue(Screens.await(() -> exit.status != null, 20000));
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, (int) exit.status);
        assertEquals(server.baseUrl(), SharedPreferencesManager.getString("n_c_a_api_address"));
        // The stored address type stays "2", the preset chosen before the hand edits.
        assertEquals("2", SharedPreferencesManager.getString("n_c_a_api_address_type"));

        // the next start: an H5 page loads from the saved H5 address
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5WebviewAc.class).putExtra("data", "subMine/aboutUs");
        H5WebviewAc h5Page = Robolectric.buildActivity(H5WebviewAc.class, page).setup().get();
        WebView wv = h5Page.findViewById(R.id.wv);
        // The Tencent WebView wraps a system WebView, and the Robolectric shadow of that inner
        // view records the last URL loaded.
        String url = shadowOf((android.webkit.WebView) wv.getView()).getLastLoadedUrl();
        // For data "subMine/aboutUs" the URL is the saved H5 address, then that path, then a token
        // parameter whose value is not checked.
        assertTrue(url, url.startsWith(server.baseUrl() + "pages/#/subMine/aboutUs?token="));
    }

    @Test
    public void anEmptyAddressIsRefused() {
        Screens.pointAtServer();
        EnvironmentConfigAc env = Robolectric.buildActivity(EnvironmentConfigAc.class).setup().get();
        ((EditText) env.findViewById(R.id.et_api)).setText("");
        env.findViewById(R.id.bt_save).performClick();
        // Running the main looper lets the toast show before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(env.getString(R.string.api_address_cannot_empt), ShadowToast.getTextOfLatestToast());
        ((EditText) env.findViewById(R.id.et_api)).setText("http://127.0.0.1:1/");
        ((EditText) env.findViewById(R.id.et_h5)).setText("");
        env.findViewById(R.id.bt_save).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(env.getString(R.string.h5_address_cannot_empt), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
