/*
 * Shows text messages through a custom DialogForToast dialog rather than the platform Toast.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;

public class ToastUtil {
	
	private static void showToast(Context context, int msg) {
		showToast(context, msg, 0);
	}
	
	/**
	 * Passes 0 as the length state.
	 */
	public static void showToast(Context context, String msg) {
		showToast(context, msg, 0);
	}
	
	private static void showToast(Context context, int msg, int showLongState) {
		 
	}
	
	/**
	 * Exceptions from show are printed and swallowed. The dialog is returned either way, so the
	 * caller can still dismiss it.
	 */
	public static DialogForToast showToast(Context context, String msg, int showLongState) {

        DialogForToast dialog = new DialogForToast(context);
        dialog.setMsg(msg);
        try{
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
	}
	
}
