/*
 * Base for fragments. It keeps the attached context in mContext and calls initView once the
 * fragment's view exists, so subclasses can look up views there. findViewById searches that view
 * and returns null before the view is created or after it is gone.
 */
package com.elnevik.xqc.start.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 旧版页面碎片的基类：视图建好后调用 initView()，findViewById 在碎片的视图里查找。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract void initView();

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }
}
