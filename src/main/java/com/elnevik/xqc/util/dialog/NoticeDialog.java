/*
 * A dialog fragment built on notice_dialog that shows a message. When it is marked as a permission
 * notice, tapping OK also opens this app's system settings page.
 */
package com.elnevik.xqc.util.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnevik.xqc.R;

/**
 * 提示对话框；权限类提示点确定时打开本应用的系统设置页
 */
public class NoticeDialog extends BaseDialogFragment {

    /**
     * Read once when initView fills the text view, so set it before initView runs.
     */
    private String notice;
    /**
     * Read only when OK is tapped, so a change made after showing still takes effect.
     */
    private boolean perssionType;

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPerssionType(boolean perssionType) {
        this.perssionType = perssionType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notice_dialog, container, false);
    }

    @Override
    protected void initView() {
        // getView() returns the view from onCreateView, so initView depends on that having run.
        View root = getView();
        ((TextView) root.findViewById(R.id.dialog_text)).setText(notice);
        root.findViewById(R.id.bt_normal_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (perssionType) {
                    // The package URI built from mContext points the settings screen at this app's
                    // own details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mContext.getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }
}
