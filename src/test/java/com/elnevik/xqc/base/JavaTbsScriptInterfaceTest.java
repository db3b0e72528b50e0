/*
 * Tests the JavaScript bridge that H5WebviewAc registers as obj by calling its methods from a
 * separate thread and checking what the app then does. The checks cover the javascript: URL loaded
 * into the page, started activities, dialogs, toasts, stored values, static fields and EventBus
 * tags. Each test opens a fresh page on subMine/index through open(). js() finds the bridge on the
 * page's WebView and runs one call, and next() takes the next started activity from the
 * application's record. The shared rule resets static state between tests, and setUp points the
 * app at the test server and subscribes this class to EventBus.
 */
package com.elnevik.xqc.base;

import com.elnevik.xqc.start.activity.LoginSteps;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Vibrator;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.charge.activity.ScanAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each bridge method called as the page calls it (on its own thread) on a started H5 page. */
@RunWith(RobolectricTestRunner.class)
public class JavaTbsScriptInterfaceTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    private StandInServer server;
    /**
     * Tags of every EventBusBean posted while this test is registered, in posting order.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBean bean) {
        events.add(bean.tag);
    }

    @Before
    public void setUp() {
        server = Screens.pointAtServer();
        // Registered here and unregistered in tearDown, so events covers only this test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static H5WebviewAc open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebviewAc.class).putExtra("data", "subMine/index");
        // Each extra uses its own name as both key and value; open("pay") adds the extra pay set
        // to "pay".
        for (String e : extras) intent.putExtra(e, e);
        return Robolectric.buildActivity(H5WebviewAc.class, intent).setup().get();
    }

    private static ShadowWebView web(H5WebviewAc page) {
        // Unwraps the SDK WebView to the platform WebView inside it, whose shadow records loaded
        // URLs and registered bridges.
        return shadowOf((android.webkit.WebView) ((WebView) page.findViewById(R.id.wv)).getView());
    }

    /** Calls the bridge the way the page does: from the page's own thread, then lets the app run. */
    private static void js(H5WebviewAc page, Consumer<JavaTbsScriptInterface> call) throws InterruptedException {
        JavaTbsScriptInterface bridge = (JavaTbsScriptInterface) web(page).getJavascriptInterface("obj");
        // Joining the thread makes the bridge call itself finish before the test waits.
        Thread t = new Thread(() -> call.accept(bridge));
        t.start();
        t.join();
        // Runs work that the call posted to the main looper, for 300 ms, without moving the clock.
        Screens.await(() -> false, 300);
    }

    private static Intent next(H5WebviewAc page) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void install(String pkg) {
        // Registering the PackageInfo makes the package manager report the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void pushesValuesIntoThePage() throws Exception {
        // The member signed in here supplies the authToken the page receives.
        ResLoginBean member = LoginSteps.signIn(server, "13600004444");
        XqcApplication.apiEnvVersion = "1";
        XqcApplication.actImgUrl = "act.png";
        XqcApplication.getInstence().payChannel = "1";
        H5WebviewAc page = open();
        // Each getter answers by loading javascript:name('value') into the page, so the last
        // loaded URL shows the value.
        js(page, JavaTbsScriptInterface::getToken);
        assertEquals("javascript:getToken('" + member.authToken + "')", web(page).getLastLoadedUrl());
        js(page, JavaTbsScriptInterface::getEnvVersion);
        assertEquals("javascript:getEnvVersion('1')", web(page).getLastLoadedUrl());
        js(page, JavaTbsScriptInterface::fetchActUrl);
        assertEquals("javascript:fetchActUrl('act.png')", web(page).getLastLoadedUrl());
        js(page, JavaTbsScriptInterface::fetchLocation);
        // Only the start is checked: a JSON object inside the quotes.
        assertTrue(web(page).getLastLoadedUrl().startsWith("javascript:fetchLocation('{"));
        js(page, JavaTbsScriptInterface::isGetLocation);
        assertEquals("javascript:isGetLocation('false')", web(page).getLastLoadedUrl());
        js(page, JavaTbsScriptInterface::callhandler);
        // With payChannel "1", the page is called back as wechatPay with an empty argument.
        assertEquals("javascript:callhandler(wechatPay,'')", web(page).getLastLoadedUrl());
    }

    @Test
    public void opensTheScreensAndDialogsItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the camera granted and this flag stored, the scan bridge calls are expected to open
        // ScanAc directly.
        SharedPreferencesManager.putBoolean("n_c_a_scan_permission", true);
        H5WebviewAc page = open();
        // The JSON's chargeCustomerId and type are copied into XqcApplication's static fields, as
        // checked below.
        js(page, b -> b.scanCodeCharging("{\"type\":\"2\",\"chargeCustomerId\":\"77\"}"));
        assertEquals(ScanAc.class.getName(), next(page).getComponent().getClassName());
        assertEquals("77", XqcApplication.chargeCustomerId);
        assertEquals(2, XqcApplication.scanChargingType);
        // Even an empty JSON object opens ScanAc and sets scanType to 2.
        js(page, b -> b.inputCodeCharging("{}"));
        assertEquals(ScanAc.class.getName(), next(page).getComponent().getClassName());
        assertEquals(2, XqcApplication.scanType);
        js(page, b -> b.makePhoneCall("4000000000"));
        Intent dial = next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        js(page, b -> b.goLogin("2"));
        Intent login = next(page);
        assertEquals(LoginIndexAc.class.getName(), login.getComponent().getClassName());
        assertEquals("goLogin", login.getStringExtra("flag"));
        js(page, b -> b.locationNavigationMap("{\"lat\":\"30.5\",\"lng\":\"114.3\",\"title\":\"站\"}"));
        // The map choice appears as a dialog, which is cancelled through tv_cancel before the next
        // call.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The package is installed before openApplet, which is expected to start an intent whose
        // data is the qrcode URL.
        install("com.eg.android.AlipayGphone");
        js(page, b -> b.openApplet("{\"channel\":\"ali\",\"qrcode\":\"alipays://platformapi/startapp?appId=1\"}"));
        assertEquals("alipays://platformapi/startapp?appId=1", next(page).getDataString());
        js(page, b -> b.aliCreditPay("{\"schemeUrl\":\"alipays://credit\"}"));
        assertEquals("alipays://credit", next(page).getDataString());
        // No package is installed for this call, so the page gets the need_install_wx toast, and
        // payType is set to wxpayScoreUse.
        js(page, b -> b.wechatCreditPay("{\"query\":\"a=1\"}"));
        assertEquals(page.getString(R.string.need_install_wx), ShadowToast.getTextOfLatestToast());
        assertEquals("wxpayScoreUse", XqcApplication.payType);
    }

    @Test
    public void leavesThePageOrTheSession() throws Exception {
        H5WebviewAc back = open();
        js(back, JavaTbsScriptInterface::navigateBack);
        // isFinishing shows that the bridge call ended the page.
        assertTrue(back.isFinishing());
        H5WebviewAc root = open();
        js(root, JavaTbsScriptInterface::popToRootViewController);
        assertTrue(root.isFinishing());
        H5WebviewAc home = open();
        js(home, JavaTbsScriptInterface::popToHomeViewController);
        assertTrue(home.isFinishing());
        // popToHomeViewController also starts MainActivity.
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());

        H5WebviewAc bind = open();
        // The member in this JSON is saved as signed in, with its authToken, and the app returns
        // to MainActivity.
        js(bind, b -> b.bingLoginPhone("{\"authToken\":\"t1\",\"operatorId\":1,\"openId\":\"o\",\"id\":5,\"phone\":\"13600005555\",\"unionId\":\"u\"}"));
        assertTrue(SharedPreferencesManager.getBoolean("n_c_a_islogined", false));
        assertEquals("t1", SharedPreferencesManager.getString("n_c_a_authToken"));
        assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
        H5WebviewAc out = open();
        js(out, JavaTbsScriptInterface::goLogOut);
        // Signing out finishes asynchronously, so the stored flag is polled for up to 5 seconds.
        assertTrue(Screens.await(() -> !SharedPreferencesManager.getBoolean("n_c_a_islogined", false), 5000));
        assertEquals(MainActivity.class.getName(), next(out).getComponent().getClassName());
    }

    @Test
    public void postsTheEventsOtherScreensHandle() throws Exception {
        H5WebviewAc page = open();
        // chooseCity stores cityName in XqcApplication.selectCity and id in selectCityId.
        js(page, b -> b.chooseCity("{\"cityName\":\"武汉市\",\"id\":\"420100\"}"));
        assertEquals("武汉市", XqcApplication.selectCity);
        assertEquals("420100", XqcApplication.getInstence().selectCityId);
        js(page, JavaTbsScriptInterface::toLocation);
        js(page, JavaTbsScriptInterface::stopCharging);
        js(page, b -> b.appShare("{\"title\":\"t\",\"thumImage\":\"i.png\",\"webpageUrl\":\"http://x/\",\"platformType\":\"1\"}"));
        js(page, JavaTbsScriptInterface::toBingWchat);
        // The five calls above are expected to post these tags in this order; retainAll keeps
        // order and duplicates, so an extra post of any of them fails the check.
        List<Integer> mine = java.util.Arrays.asList(1016, 1021, 1025, 1020, 1032);
        events.retainAll(mine); // screens left from other tests post their own
        assertEquals(mine, events);
        // 1032 (bind WeChat): the page asks for permissions, then signs in through the social SDK
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        // new int[n] is all zeros, which is PERMISSION_GRANTED, so every requested permission is
        // answered as granted.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Screens.await(() -> false, 300);
        // After the grant, the social sign-in fails in the test and reports 授权失败.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        js(page, JavaTbsScriptInterface::vibrator);
        // The vibrator bridge is checked through the shadowed system Vibrator.
        assertTrue(shadowOf((Vibrator) page.getSystemService("vibrator")).isVibrating());
    }

    @Test
    public void paysThroughTheServerAndThePaymentSdk() throws Exception {
        LoginSteps.signIn(server, "13600006666");
        H5WebviewAc page = open("pay");
        js(page, b -> b.aliPay("{\"payNo\":\"P100\",\"orderType\":2,\"payChannel\":2,\"payOptions\":1,\"totalAmount\":\"50.00\",\"bizNo\":\"B1\"}"));
        // the payment SDK without its app answers unpaid; the page is told it failed
        assertTrue(Screens.await(() -> "javascript:aliPay(1)".equals(web(page).getLastLoadedUrl()), 30000));
        js(page, b -> b.wechatPay("{\"payNo\":\"P101\",\"orderType\":1,\"payChannel\":1,\"payOptions\":1,\"totalAmount\":\"20.00\",\"bizNo\":\"B2\"}"));
        // wechatPay stores the order's orderType, which WXPayEntryActivity reads to choose between
        // charging tags and other tags.
        assertEquals(Integer.valueOf(1), XqcApplication.getInstence().orderType);
        // An empty parameter string is answered with the pay_param_empt toast.
        js(page, b -> b.wechatPay(""));
        assertEquals(page.getString(R.string.pay_param_empt), ShadowToast.getTextOfLatestToast());
    }
}
