// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIClickCallback (click on a custom
// view of the one-tap login page). The stand-in never opens that page, so it never calls it.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
