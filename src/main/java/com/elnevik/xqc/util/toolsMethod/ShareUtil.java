package com.elnevik.xqc.util.toolsMethod;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elnevik.xqc.R;

/**
 * 分享: hands title, text and link to the system share sheet; null parts fall back to the app's name.
 */
public class ShareUtil {

    public static void oneKeyShare(Activity activity, String title, String text, String url) {
        String appName = activity.getString(R.string.app_name);
        String subject = TextUtils.isEmpty(title) ? appName : title;
        StringBuilder body = new StringBuilder(TextUtils.isEmpty(text) ? subject : text);
        if (!TextUtils.isEmpty(url)) body.append('\n').append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
