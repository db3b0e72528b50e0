/*
 * Forwards each received broadcast Intent to a Handler as a Message, with what set to the
 * constructor's flag and obj set to the Intent, so the handling runs on the Handler's thread.
 */
package com.elnevik.xqc.tab_smcd.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MyBroadCastReceiver extends BroadcastReceiver {
    private Handler handler = null;
    private int broadcastReceiverFlag = 0;

    public MyBroadCastReceiver(Handler handler, int broadcastReceiverFlag) {
        this.handler = handler;
        this.broadcastReceiverFlag = broadcastReceiverFlag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = handler.obtainMessage();
        msg.what = broadcastReceiverFlag;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

}
