/*
 * Checks that NetServerErrorActivity picks its picture and text from the type extra. 404 and 500
 * each have their own pair, while 502 and 503 share the no-internet pair.
 */
package com.elnevik.xqc.start.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The server error page shows the picture and words of its type. */
@RunWith(RobolectricTestRunner.class)
public class NetServerErrorActivityTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule anew = com.elnevik.xqc.Screens.anew();

    /**
     * Builds a new page for each type and compares the notice text with the string resource. The
     * image is compared by the resource id its drawable was created from.
     */
    private static void assertPage(String type, int image, int words) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetServerErrorActivity.class).putExtra("type", type);
        NetServerErrorActivity page = Robolectric.buildActivity(NetServerErrorActivity.class, intent).setup().get();
        assertEquals(page.getString(words), ((TextView) page.findViewById(R.id.tv_notice)).getText().toString());
        // getCreatedFromResId identifies which mipmap was loaded, which the drawable's pixels
        // could not show reliably.
        assertEquals(image, shadowOf(((ImageView) page.findViewById(R.id.iv_no_data)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachTypeShowsItsPage() {
        assertPage("404", R.mipmap.server_404, R.string.internet_404);
        assertPage("500", R.mipmap.icon_no_server, R.string.internet_500);
        // 502 and 503 both lead to icon_no_internet with internet_off.
        assertPage("502", R.mipmap.icon_no_internet, R.string.internet_off);
        assertPage("503", R.mipmap.icon_no_internet, R.string.internet_off);
    }
}
