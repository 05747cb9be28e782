/*
 * XYSdk.onKeyDown creates a new one over the current activity on every Back press.
 */
package com.xy.mid_common.ui;

import android.app.Activity;
import android.app.Dialog;

import com.xy.mid_common.R;
import com.xy.mid_common.utils.ActivityManager;

/**
 * 返回键的退出确认框：确定关闭全部页面，取消或关闭按钮只关掉对话框。
 */
public class ExitDialog extends Dialog {

    public ExitDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.xyyou_dialog_exit);
        findViewById(R.id.xyyou_tv_ok_dialog).setOnClickListener(v -> {
            // Dismissing first keeps the dialog from outliving the activities being finished.
            dismiss();
            ActivityManager.getInstance().finishAllActivity();
        });
        findViewById(R.id.xyyou_tv_cancel_dialog).setOnClickListener(v -> dismiss());
        findViewById(R.id.xyyou_iv_dialogclose).setOnClickListener(v -> dismiss());
    }
}
