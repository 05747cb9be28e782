/*
 * Holds the splash until the user chooses: setCancelable(false) ignores Back and taps outside, so
 * only the two buttons close it.
 */
package com.xy.mid_common.ui;

import android.app.Activity;
import android.app.Dialog;

import com.xy.mid_common.R;

/**
 * 首次启动的用户协议页：同意或不同意。
 */
public class UserAgreementDialog extends Dialog {

    public UserAgreementDialog(Activity activity, Runnable onAgree, Runnable onDisagree) {
        super(activity);
        setContentView(R.layout.activity_user_agreement_new);
        setCancelable(false);
        findViewById(R.id.tv_xyyou_agree).setOnClickListener(v -> {
            // Each button dismisses before running its action, so an action that finishes the
            // activity does not leave the dialog showing.
            dismiss();
            onAgree.run();
        });
        findViewById(R.id.tv_xyyou_disagree).setOnClickListener(v -> {
            dismiss();
            onDisagree.run();
        });
    }
}
