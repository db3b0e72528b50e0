/*
 * Stateless helpers for app info, installs, the keyboard, dates and numbers, drawables, location
 * settings and dialing. The date helpers build a fresh SimpleDateFormat on every call, so no
 * formatter is shared between threads. The charging-time pair chains through elapsedMinutes,
 * toMillis and dataTimeToLong, so a time may arrive as epoch milliseconds or as formatted text.
 */
package com.elnevik.xqc.util.toolsMethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具方法
 */
public class UtilMethod {

    /**
     * Used by longToDataTime when the format is null or empty.
     */
    private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * 应用名称
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
    }

    /**
     * 安装下载好的 apk
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared as package name plus .fileprovider, or
        // getUriForFile throws IllegalArgumentException. The read-grant flag lets the installer
        // open this content uri.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyBoard(View view) {
        showKeyBoard(view.getContext(), view);
    }

    /**
     * 精确减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form. For example, sub(0.3, 0.1)
        // gives 0.2 rather than the 0.19999999999999998 of plain double subtraction.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 日期文字转毫秒，格式不符返回 0
     */
    public static long dataTimeToLong(String dataTime, String format) {
        try {
            // Only ParseException is caught, so a null dataTime or format throws instead of
            // returning 0.
            Date date = new SimpleDateFormat(format, Locale.CHINA).parse(dataTime);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒转日期文字，format 为空时用 yyyy-MM-dd HH:mm
     */
    public static String longToDataTime(long time, String format) {
        // The text is produced in the device's default time zone.
        return new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_TIME_FORMAT : format, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒（文字）转日期文字，为空或非数字时返回 ""
     */
    public static String longToDataTime(String time, String format) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            // Surrounding whitespace is trimmed. Text such as abc, or a number beyond the long
            // range, gives an empty string.
            return longToDataTime(Long.parseLong(time.trim()), format);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String longToDataTime(String time) {
        return longToDataTime(time, null);
    }

    public static String getTextTrim(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean checkGpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void toSetGps(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 设置 TextView 四周图片，0 表示不设，-1 表示清除全部
     */
    public static void setViewDrawables(Context context, TextView view, int left, int top, int right, int bottom) {
        // Only all four being -1 clears everything. In a mix such as -1, 0, id, 0, the -1 and 0
        // sides just get no drawable, because getDrawable maps any value at or below zero to null.
        if (left == -1 && top == -1 && right == -1 && bottom == -1) {
            view.setCompoundDrawables(null, null, null, null);
            return;
        }
        view.setCompoundDrawables(getDrawable(context, left), getDrawable(context, top), getDrawable(context, right), getDrawable(context, bottom));
    }

    private static Drawable getDrawable(Context context, int resId) {
        if (resId <= 0) return null;
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 45px at density 3 gives 15 + 0.5, truncated to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 拨打电话（拨号界面）
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 已充电的小时数（dataTime - startTime）
     */
    public static String getHourTime(String dataTime, String startTime) {
        // For example, a start of 10:00:00 and an end of 12:35:00 give 155 minutes: 2 hours here
        // and 35 from getMinuteTime.
        return String.valueOf(elapsedMinutes(dataTime, startTime) / 60);
    }

    /**
     * 已充电的分钟数（不足一小时的部分）
     */
    public static String getMinuteTime(String dataTime, String startTime) {
        return String.valueOf(elapsedMinutes(dataTime, startTime) % 60);
    }

    /**
     * 时间为毫秒数或 yyyy-MM-dd HH:mm:ss，无法解析时为 0
     */
    private static long elapsedMinutes(String dataTime, String startTime) {
        long elapsed = toMillis(dataTime) - toMillis(startTime);
        // A zero or negative span becomes 0, and partial minutes are dropped by integer division.
        return elapsed > 0 ? elapsed / 60000 : 0;
    }

    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        try {
            // Numeric text is taken as epoch milliseconds. Anything else is parsed as yyyy-MM-dd
            // HH:mm:ss, and a mismatch there yields 0.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return dataTimeToLong(time, "yyyy-MM-dd HH:mm:ss");
        }
    }
}
