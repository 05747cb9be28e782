package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.reflect.TypeToken;
import com.xy.mid_common.bean.XYCommonResp;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.callback.XYCallback;
import com.xy.mid_common.config.ApiService;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.ExitDialog;
import com.xy.mid_common.ui.UserAgreementDialog;
import com.xy.mid_common.utils.ActivityManager;
import com.xy.mid_common.utils.LogUtil;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * XY 平台 SDK 的入口：闪屏、初始化、登录、支付、上报与各个 SDK 页面。平台经 Soul 访问。
 */
public class XYSdk {
    private static final String SP_NAME = "xyyou_sdk";
    private static final String SP_AGREED = "user_agreement_agreed";

    private static XYSdk instance;
    private Application application;
    private UserListener userListener;
    //当前登录的用户，未登录为 null
    private XYUserInfo currentUser;

    private XYSdk() {
    }

    public static XYSdk getInstance() {
        if (instance == null) {
            instance = new XYSdk();
        }
        return instance;
    }

    //---------------------------------- Application ----------------------------------

    public void initApplication(Application app) {
        application = app;
        try {
            XyConfig.appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void attachBaseContext(Context app, Context base) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    //---------------------------------- 闪屏 ----------------------------------

    public void onSplashCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onSplashInit(Activity activity, MidCallback callback) {
        callback.onSuccess(new Bundle());
    }

    /**
     * 首次启动时展示用户协议：同意后记住并回调成功；不同意回调失败并关闭闪屏。之后的启动直接成功。
     */
    public void onSplashShowUserAgreementNew(final Activity activity, final MidCallback callback) {
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(SP_AGREED, false)) {
            callback.onSuccess(new Bundle());
            return;
        }
        new UserAgreementDialog(activity, () -> {
            sp.edit().putBoolean(SP_AGREED, true).apply();
            callback.onSuccess(new Bundle());
        }, () -> {
            callback.onFail(-1, "用户不同意用户协议");
            activity.finish();
        }).show();
    }

    /**
     * 有新版本时回调 onSuccess（闪屏停留），否则 onFail（进入游戏）。
     */
    public void checkUpdate(Activity activity, final MidCallback callback) {
        Soul.loopGet(ApiService.checkUpdate)
                .params("gameid", XyConfig.gameId)
                .params("channel", ChannelConfig.appChannel)
                .params("version", XyConfig.appVersion)
                .execute(new JsonCallback<XYCommonResp<Map<String, Object>>>(new TypeToken<XYCommonResp<Map<String, Object>>>() {
                }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<Map<String, Object>>> response) {
                        XYCommonResp<Map<String, Object>> body = response.body();
                        if (body.isSuccess() && Boolean.TRUE.equals(body.result.get("update"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("version", String.valueOf(body.result.get("version")));
                            callback.onSuccess(bundle);
                        } else {
                            callback.onFail(body.code, body.msg);
                        }
                    }

                    @Override
                    public void onError(Response<XYCommonResp<Map<String, Object>>> response) {
                        callback.onFail(response.code(), String.valueOf(response.getException()));
                    }
                });
    }

    public void onSplashGoToGameSplash(Activity activity) {
    }

    public void onSplashDestroy(Activity activity) {
        ActivityManager.getInstance().removeActivity(activity);
    }

    //---------------------------------- 初始化 ----------------------------------

    public void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /**
     * 平台初始化：回包写入登录、支付开关与渠道锁。
     */
    public void init(Activity activity, final MidCallback callback) {
        Soul.loopGet(ApiService.init)
                .params("gameid", XyConfig.gameId)
                .params("channel", ChannelConfig.appChannel)
                .execute(new JsonCallback<XYCommonResp<Map<String, String>>>(new TypeToken<XYCommonResp<Map<String, String>>>() {
                }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<Map<String, String>>> response) {
                        XYCommonResp<Map<String, String>> body = response.body();
                        if (!body.isSuccess()) {
                            callback.onFail(body.code, body.msg);
                            return;
                        }
                        XyConfig.is_login = body.result.get("is_login");
                        XyConfig.is_pay = body.result.get("is_pay");
                        XyConfig.channelLock = body.result.get("channelLock");
                        callback.onSuccess(new Bundle());
                    }

                    @Override
                    public void onError(Response<XYCommonResp<Map<String, String>>> response) {
                        callback.onFail(response.code(), String.valueOf(response.getException()));
                    }
                });
    }

    //---------------------------------- 生命周期 ----------------------------------

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ActivityManager.getInstance().addActivity(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        ActivityManager.getInstance().removeActivity(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // ISSUE5: scan result
    }

    /**
     * 返回键弹出退出确认框。
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ExitDialog(activity).show();
            return true;
        }
        return false;
    }

    //---------------------------------- 登录与支付 ----------------------------------

    public void login(Activity activity) {
        // ISSUE4
    }

    public void logout(Activity activity) {
        // ISSUE4
    }

    public void recharge(Activity activity, PayInfo payInfo, MidCallback callback) {
        // ISSUE4
    }

    //---------------------------------- 角色上报 ----------------------------------

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        // ISSUE5
    }

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        // ISSUE5
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        // ISSUE5
    }

    public void gameTutorial(Activity activity, RoleInfo roleInfo) {
        // ISSUE5
    }

    //---------------------------------- SDK 页面 ----------------------------------

    public void showUserAgrement(Activity activity) {
        // ISSUE5
    }

    public void showUserAgrement(Activity activity, String type) {
        // ISSUE5
    }

    public void showHelpService(String uid, String sid, String roleName, String roleId, Activity activity) {
        // ISSUE5
    }

    public void SDKShowCancelAccount(Activity activity) {
        // ISSUE5
    }

    public void qdReview(Activity activity) {
        // ISSUE5
    }

    public void qdShare(Activity activity, String title, String desc, String topicId, String activityId, ArrayList<Uri> uris, XYCallback callback) {
        // ISSUE5
    }

    public void getPraiseStatus(Activity activity, String data, XYCallback callback) {
        // ISSUE5
    }

    public void getPraiseLinkUrl(Activity activity, String channel, XYCallback callback) {
        // ISSUE5
    }

    public void submitPraiseImage(Activity activity, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String channel, XYCallback callback) {
        // ISSUE5
    }

    public void getPraiseGift(Activity activity, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String channel, XYCallback callback) {
        // ISSUE5
    }

    public void SDKScanLogin(Activity activity) {
        // ISSUE5
    }
}
