/*
 * An abstract DialogFragment that captures its context and then hands view setup to subclasses
 * once the hosting activity is created.
 */
package com.elnevik.xqc.util.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initView runs, so subclasses can use mContext inside it.
        mContext = getContext();
        initView();
    }

    protected abstract void initView();

}
