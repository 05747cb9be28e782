/*
 * Stand-in for the channel's (mumu) sign-in and billing SDK (its services are not rebuilt here).
 * Sign-in is a small dialog built in code: an account field, login and cancel. Login with an
 * account succeeds with a uid and token derived from that account, an empty account fails, cancel
 * cancels. Billing answers unpaid unless a test has called setPaid(true).
 */
package com.xy.channel;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xy.mid_common.callback.MidCallback;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ChannelSdk {

    public interface LoginListener {
        void onSuccess(String uid, String token);

        void onFail(int code, String msg);

        void onCancel();
    }

    private static boolean paid;

    /** Only tests call this: the next billing answers paid (true) or unpaid (false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Shows the sign-in dialog. */
    public static void login(Activity activity, LoginListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("mumu 登录");
        dialog.setCancelable(false);

        EditText account = new EditText(activity);
        account.setHint("账号");
        account.setTextColor(Color.BLACK);
        account.setTextSize(16);

        Button login = new Button(activity);
        login.setText("登录");
        login.setTextColor(Color.WHITE);
        login.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        login.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            dialog.dismiss();
            if (TextUtils.isEmpty(name)) {
                listener.onFail(-1, "账号不能为空");
            } else {
                listener.onSuccess("mumu_" + name, md5("mumu:" + name));
            }
        });

        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setTextColor(Color.BLACK);
        cancel.setBackgroundColor(Color.LTGRAY);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });

        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(login, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 32, 32, 32);
        root.addView(account);
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Bills the pay center's order (the extras startPay reported): paid gives the extras back, unpaid a failure. */
    public static void pay(Bundle order, MidCallback callback) {
        if (paid) {
            callback.onSuccess(order);
        } else {
            callback.onFail(-2, "订单 " + order.getString("orderId") + " 未支付 " + order.getString("amount"));
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
