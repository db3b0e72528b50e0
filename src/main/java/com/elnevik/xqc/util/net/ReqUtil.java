/*
 * Runs an Api observable behind a loading dialog, then routes the outcome to a CallBack on the
 * main thread. req builds a LoadingDialog when the context is a live Activity, shows it on the
 * main thread if needLoading is set, and then subscribes to the request on an IO thread, with
 * results observed on the main thread. A response with code 0 goes to success. Any other code goes
 * through parseUnSuccess, which handles session-expiry codes and toasts, and transport or parsing
 * errors are mapped by parseThrowable into synthetic Responses for unSuccess. The static dialog
 * and context always hold the latest request, and the public showLoading and hideLoading act only
 * on those.
 */
package com.elnevik.xqc.util.net;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class ReqUtil {
    private static LoadingDialog dialog;
    private static Context myContext;

    /**
     * Shortest form: no callback, with the loading dialog and error toast both enabled.
     */
    public static <T> void req(Context context, Observable<Response<T>> observable) {
        req(context, observable, null, true, true);
    }

    public static <T> void req(Context context, Observable<Response<T>> observable, CallBack<T> callBack) {
        req(context, observable, callBack, true, true);
    }

    public static <T> void req(Context context, Observable<Response<T>> observable, CallBack<T> callBack, boolean needLoading) {
        req(context, observable, callBack, needLoading, true);
    }

    public static <T> void req(Context context, Observable<Response<T>> observable, CallBack<T> callBack, boolean needLoading, boolean needToast) {
        // dialog and myContext are static, so a newer request replaces them. Each request shows and
        // dismisses its own dialog, reqDialog. dialog is null unless the context is a live Activity.
        final LoadingDialog reqDialog = (context != null && context instanceof Activity && !((Activity) context).isFinishing()) ? new LoadingDialog(context) : null;
        dialog = reqDialog;
        myContext = context;
        // Wrapping the start in its own observable makes the dialog appear on the main thread
        // before the network call is subscribed from an IO thread.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (needLoading) {
                    showLoading(context, reqDialog);
                }
                emitter.onNext(new Object());
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The request runs on an IO thread and its result is delivered on the main thread,
                // so callbacks may update views.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<T>>() {
                    @Override
                    public void accept(Response<T> response) throws Exception {
                        // The dialog is dismissed first on both the success and the error path,
                        // before any callback runs.
                        hideLoading(context, reqDialog);
                        if (response.code == 0) {
                            if (callBack != null) callBack.success(response.data);
                        } else {
                            parseUnSuccess(response, callBack, context, needToast);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading(context, reqDialog);
                        parseThrowable(throwable, callBack, context, needToast);
                    }
                });
            }
        });

    }

    /**
     * Codes 1000 and 1001 always clear stored user data, and open the login screen with the server
     * message only if the user was marked logged in. Other codes show msg as a toast when
     * needToast is set. All of this needs a live Activity, but unSuccess is called regardless.
     */
    private static void parseUnSuccess(Response response, CallBack callBack, Context myContext, boolean needToast) {
        if (myContext != null && myContext instanceof Activity && !((Activity) myContext).isFinishing()) {
            if (response.code == 1000 || response.code == 1001) {
                if (SharedPreferencesManager.getBoolean(MMKV_KEYS.ISLOGINED_STR, false)) {
                    SharedPreferencesManager.cleanUserInfo();
                    Log.e("parseUnSuccess", "1000 或者 1001");
                    CommUtil.gotoLogin(myContext, response.msg);
                }
                else{
                    SharedPreferencesManager.cleanUserInfo();
                }
            } else if (needToast) {
                ToastUtil.showShort(response.msg);
            }
        }
        if (callBack != null) {
            callBack.unSuccess(response);
        }
    }

    private static void parseThrowable(Throwable throwable, CallBack callBack, Context myContext, boolean needToast) {
        Response res;
        // Example: a SocketTimeoutException maps to 502, a ConnectException or the message
        // "Internal Server Error" maps to 500, a JSON parse failure maps to 400, and any other
        // error maps to 503.
        if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            res = new Response<>(400, "数据解析错误，请稍后再试");
        } else if (!"Internal Server Error".equals(throwable.getMessage()) && !(throwable instanceof ConnectException)) {
            if (throwable instanceof SocketTimeoutException) {
                res = new Response<>(502, "网络连接超时，请稍后再试");
            } else {
                res = new Response<>(503, "网络连接超时，请稍后再试");
            }
        } else {
            res = new Response<>(500, "服务器连接失败，请稍后再试");
        }
        if (callBack != null) {
            callBack.unSuccess(res);
        }
    }

    /**
     * Shows the most recent request's dialog, and only while that request's context is an Activity
     * that is not finishing.
     */
    public static void showLoading() {
        if (myContext != null && myContext instanceof Activity && !((Activity) myContext).isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses only the dialog of the most recent request.
     */
    public static void hideLoading() {
        if (myContext != null && myContext instanceof Activity && !((Activity) myContext).isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void showLoading(Context context, LoadingDialog d) {
        if (d != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                d.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void hideLoading(Context context, LoadingDialog d) {
        if (d != null && d.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                d.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers must implement success; unSuccess does nothing by default and receives either the
     * server's non-zero Response or one built by parseThrowable.
     */
    public static abstract class CallBack<T> {
        public abstract void success(T t);

        public void unSuccess(Response res) {
        }
    }
}
