/*
 * Robolectric test of vehicle authentication for a member logged in through MineSession. It picks
 * a province, edits the plate in CarAuthCardEditAc and takes the result back, then picks a brand
 * and a model from two lists and saves; a second CarAuthAc must read the saved record back. On
 * that second screen the licence part is filled in: the camera path is checked only up to the
 * content address it hands out, while the photo itself comes in through the album result. After
 * the VIN and engine number are entered, submitting must show the under-review view. pick and text
 * are small helpers that click a list row and read a TextView.
 */
package com.elnevik.xqc.main.tabMine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.Screens;
import com.elnevik.xqc.main.tabMine._carAuth.activity.CarAuthAc_;
import com.elnevik.xqc.main.tabMine._carAuth.activity.CarAuthCardEditAc_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicle authentication: plate, brand and model saved; then the licence photo compressed, uploaded, sent for review. */
@RunWith(RobolectricTestRunner.class)
public class CarAuthAcTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * pick builds the row's view from the adapter and clicks it, passing the position also as the
     * row id.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    @Test
    public void plateAndModelAreSavedThenTheLicenceGoesForReview() throws Exception {
        MineSession.login();
        CarAuthAc_ ac = Robolectric.buildActivity(CarAuthAc_.class).setup().get();
        // A condition that never holds makes this a 500 ms wait for the screen's start-up
        // requests.
        Screens.idleUntil(() -> false, 500);

        ac.findViewById(R.id.tv_car_card_address).performClick();
        ListView first = ac.findViewById(R.id.lv_first);
        pick(first, 1); // "京" below the header
        assertEquals("京", text(ac, R.id.tv_car_card_address));

        ac.findViewById(R.id.ll_car_card_num).performClick();
        Intent edit = shadowOf(ac).getNextStartedActivityForResult().intent;
        assertEquals(CarAuthCardEditAc_.class.getName(), edit.getComponent().getClassName());
        CarAuthCardEditAc_ plate = Robolectric.buildActivity(CarAuthCardEditAc_.class, edit).setup().get();
        assertEquals("京", text(plate, R.id.tv_car_num));
        ((EditText) plate.findViewById(R.id.et_car_num)).setText("A1234");
        // Five characters after "京" are refused with a message, and six are accepted below.
        plate.findViewById(R.id.bt_save).performClick();
        assertTrue(Screens.visibleTexts(plate).contains("请确认车牌号是否正确"));
        ((EditText) plate.findViewById(R.id.et_car_num)).setText("A12345");
        plate.findViewById(R.id.bt_save).performClick();
        // The plate screen finishes with result code 10, and receiveResult hands that code and its
        // data to the first screen as if the plate screen had returned.
        assertEquals(10, shadowOf(plate).getResultCode());
        shadowOf(ac).receiveResult(edit, 10, shadowOf(plate).getResultIntent());
        assertEquals("A12345", text(ac, R.id.tv_car_card_num));

        ac.findViewById(R.id.ll_car_mode).performClick();
        assertTrue(Screens.idleUntil(() -> first.getAdapter().getCount() == 3 + 2, 10000)); // brands, header, footer
        pick(first, 1); // 比亚迪
        ListView sec = ac.findViewById(R.id.lv_sec);
        // The model list counts as loaded once it has more than two rows.
        assertTrue(Screens.idleUntil(() -> sec.getAdapter() != null && sec.getAdapter().getCount() > 2, 10000));
        pick(sec, 2); // 唐EV
        assertEquals("比亚迪唐EV", text(ac, R.id.tv_car_mode));

        ac.findViewById(R.id.bt_save).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.visibleTexts(ac).contains("提交成功"), 10000));
        // the screen reloads its record; HttpReq drops a second request to the same address meanwhile
        Screens.idleUntil(() -> false, 1500);

        // A fresh screen must show the plate and model the server saved, not values left in the
        // first screen.
        CarAuthAc_ again = Robolectric.buildActivity(CarAuthAc_.class).setup().get();
        assertTrue(Screens.idleUntil(() -> "A12345".equals(text(again, R.id.tv_car_card_num)), 10000));
        assertEquals("比亚迪唐EV", text(again, R.id.tv_car_mode));

        // the licence: a photo from the album, the VIN and engine number, then review
        File photo = new File(again.getCacheDir(), "licence.png");
        // A 900×600 single-colour bitmap, written as PNG to the cache dir, is the album photo the
        // app gets back below.
        Bitmap bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((CheckBox) again.findViewById(R.id.cb_auth)).setChecked(true);
        // Checking the box reveals the licence data section.
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_auth_data).getVisibility());
        // 拍照 hands the camera app a content address for the shot (as on a device, the public
        // pictures folder is inside external storage)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve, so the
        // app starts it instead of stopping.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Shoot";
        shadowOf(again.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        again.findViewById(R.id.iv_camera).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // The EXTRA_OUTPUT address must be a content URI from the app's fileprovider, not a file
        // path.
        Uri shot = shadowOf(again).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        assertEquals("com.elnevik.xqc.fileprovider", shot.getAuthority());

        again.getImageFromAlbum();
        // The album request is answered with RESULT_OK and the photo's file URI as the picked
        // image.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ((EditText) again.findViewById(R.id.et_vin)).setText("LGXC16DF0A0000001");
        ((EditText) again.findViewById(R.id.et_engine)).setText("EN2024");
        again.findViewById(R.id.bt_auth).performClick();
        // The under-review view shows only after the photo upload and the review request complete,
        // so the limit is 20 seconds.
        assertTrue(Screens.idleUntil(() -> again.findViewById(R.id.v_authing).getVisibility() == View.VISIBLE, 20000));
        assertEquals("LGXC16DF0A0000001", text(again, R.id.et_vin));
    }
}
