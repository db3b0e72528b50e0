package com.elnevik.xqc.util.net;

import android.app.Activity;
import android.content.Intent;

import com.elnevik.xqc.Screens;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session token: the server knows the member from the app's requests, and H5 pages get it. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    @Test
    public void storedTokenGoesWithRequestsAndToH5Pages() throws Exception {
        StandInServer server = Screens.pointAtServer();
        String token = LoginSteps.signIn(server, "13900000051").authToken;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("13900000051", LoginSteps.appMemberPhone(activity));

        H5WebviewAc h5 = Robolectric.buildActivity(H5WebviewAc.class,
                new Intent().putExtra("data", "subPages/order/index")).setup().get();
        String url = shadowOf(LoginSteps.find(h5.getWindow().getDecorView())).getLastLoadedUrl();
        // The trailing "&" pins where the token value ends, so a URL holding only a prefix of the
        // token, or a longer value, fails the check.
        assertTrue(url, url.startsWith(server.baseUrl() + "h5/#/subPages/order/index?token=" + token + "&"));
    }
}
