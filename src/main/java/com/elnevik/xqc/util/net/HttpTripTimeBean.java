/*
 * A serializable record of one request's timing: the OS tag, the network type, send, receive and
 * end times, and a function name. The constructor fills only os and net; the time and name fields
 * stay null until a caller sets them.
 */
package com.elnevik.xqc.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.elnevik.xqc.XqcApplication;

import java.io.Serializable;

public class HttpTripTimeBean implements Serializable{
    public String os;
    public String net;
    public String sendTime;
    public String receiveTime;
    public String endTime;
    public String funName;

    public HttpTripTimeBean(){
        // The OS is always stored as the fixed code "A".
        this.os="A";
        // The network type is sampled once, when the object is created, and is not updated later.
        this.net=getNetType();

    }
    private String getNetType() {
        // Both system services come from the application instance, so this works without an
        // activity context.
        ConnectivityManager mConnectivity = (ConnectivityManager)XqcApplication.getInstence().getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) XqcApplication.getInstence().
                getSystemService(XqcApplication.getInstence().TELEPHONY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        //没有网络时返回空
        if (info == null) {
            // With no active network, net becomes an empty string rather than null.
            return "";
        }
        int netType = info.getType();
        int netSubtype = info.getSubtype();

        String strNetworkType = "";
        // Wi-Fi maps to "W" whatever the subtype.
        if (netType == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "W";
        } else if (netType == ConnectivityManager.TYPE_MOBILE &&
                netSubtype == TelephonyManager.NETWORK_TYPE_UMTS &&
                !mTelephony.isNetworkRoaming()) {
            strNetworkType = "G";
        }
        return strNetworkType;
    }
}
