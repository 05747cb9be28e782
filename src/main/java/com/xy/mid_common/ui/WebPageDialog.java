/*
 * Shows a full-screen dialog over the given activity that has a title bar and a WebView loading
 * one URL. Tapping the back icon dismisses it.
 */
package com.xy.mid_common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.mid_common.R;

/**
 * SDK 的网页页面（用户协议、隐私政策、客服）：标题加网页，返回关闭。
 */
public class WebPageDialog extends Dialog {

    public WebPageDialog(Activity activity, String title, String url) {
        // The fullscreen no-title theme makes the dialog cover the whole activity rather than
        // float as a box.
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setContentView(R.layout.xyyou_activity_useragreementprivacy_new);
        ((TextView) findViewById(R.id.xyyou_tv_useragreementprivacytitle)).setText(title);
        ((WebView) findViewById(R.id.xyyou_useragreementprivacy_webview)).loadUrl(url);
        findViewById(R.id.xyyou_iv_useragreementprivacy_back).setOnClickListener(v -> dismiss());
    }
}
