/*
 * Reads the hotline number from a string resource, drops a fixed prefix and asks the shared
 * utility to dial the rest.
 */
package com.elnevik.xqc.main.tabScan.util;

import android.content.Context;

import com.elnevik.xqc.R;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;

public class CallPhoneUtil {
    /**
     * 拨打热线电话
     */
    public static void callHotLine(Context context) {
        String phone = context.getResources().getString(R.string.about_view_phone);
        // Keeps only the text after the first five characters, so the resource must be at least
        // five characters long or substring throws.
        phone = phone.substring(5);
        UtilMethod.call(context, phone);
    }
}
