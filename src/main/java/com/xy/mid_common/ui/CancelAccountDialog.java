/*
 * Shows the cancel-account layout and hands itself to the confirm handler, so the handler decides
 * when the page closes. A failed request leaves it open.
 */
package com.xy.mid_common.ui;

import android.app.Activity;
import android.app.Dialog;

import com.xy.mid_common.R;

/**
 * 注销账号页：确认注销交给 onConfirm（成功后由调用方关闭本页），返回关闭。
 */
public class CancelAccountDialog extends Dialog {

    public interface OnConfirm {
        void onConfirm(CancelAccountDialog dialog);
    }

    public CancelAccountDialog(Activity activity, OnConfirm onConfirm) {
        super(activity);
        setContentView(R.layout.activity_cancel_account);
        // Passing this lets the caller dismiss only after the platform confirms.
        findViewById(R.id.xyyou_tv_cancel_account).setOnClickListener(v -> onConfirm.onConfirm(this));
        findViewById(R.id.iv_query_back).setOnClickListener(v -> dismiss());
    }
}
