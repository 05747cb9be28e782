/*
 * A singleton facade that the game's activities call at each lifecycle step. The splash hooks gate
 * entry on a stored agreement flag and an update check. init then copies the platform's login, pay
 * and lock switches into XyConfig. Channel login sets currentUser, and userRequest attaches its
 * uid and token to every later platform call; logout and account cancellation clear it. Most
 * platform replies share one path, requestPlatform, which turns a code-0 reply into a Bundle for
 * the caller's XYCallback and anything else into onFail.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.xy.channel.ChannelSdk;
import com.xy.channel.ChannelShare;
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
import com.xy.mid_common.ui.CancelAccountDialog;
import com.xy.mid_common.ui.ExitDialog;
import com.xy.mid_common.ui.UserAgreementDialog;
import com.xy.mid_common.ui.WebPageDialog;
import com.xy.mid_common.utils.ActivityManager;
import com.xy.mid_common.utils.ChannelPayUtil;
import com.xy.mid_common.utils.LogUtil;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;
import com.ys.soul.request.GetRequest;

import java.util.ArrayList;
import java.util.Map;

/**
 * XY 平台 SDK 的入口：闪屏、初始化、登录、支付、上报与各个 SDK 页面。平台经 Soul 访问。
 */
public class XYSdk {
    /**
     * The preferences file and key remember the agreement across launches. Renaming either shows
     * the dialog again to every user.
     */
    private static final String SP_NAME = "xyyou_sdk";
    private static final String SP_AGREED = "user_agreement_agreed";

    /**
     * Created on the first getInstance call. The null check has no lock, so a single instance is
     * only guaranteed when every call comes from one thread.
     */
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
            // versionName becomes the version parameter of checkUpdate. If the package lookup
            // fails, appVersion keeps its previous value, which is empty by default.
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
        // The flag is read with false as the default, so a fresh install always sees the dialog.
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(SP_AGREED, false)) {
            callback.onSuccess(new Bundle());
            return;
        }
        new UserAgreementDialog(activity, () -> {
            // apply writes to disk in the background, but the in-memory value is already true when
            // callback.onSuccess runs, so a read right afterwards sees the agreement.
            sp.edit().putBoolean(SP_AGREED, true).apply();
            callback.onSuccess(new Bundle());
        }, () -> {
            callback.onFail(-1, "用户不同意用户协议");
            // The failure callback runs before finish, so the caller gets the reason while the
            // activity is still alive.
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
                        // Only a real boolean counts. For example, result {update: true, version:
                        // "2.1"} gives a Bundle with version "2.1". A missing update, false, or
                        // the string "true" goes to onFail with the body's code, so onFail with
                        // code 0 means no update rather than an error.
                        if (body.isSuccess() && Boolean.TRUE.equals(body.result.get("update"))) {
                            Bundle bundle = new Bundle();
                            // String.valueOf turns a missing version into the text "null" instead
                            // of throwing.
                            bundle.putString("version", String.valueOf(body.result.get("version")));
                            callback.onSuccess(bundle);
                        } else {
                            callback.onFail(body.code, body.msg);
                        }
                    }

                    @Override
                    public void onError(Response<XYCommonResp<Map<String, Object>>> response) {
                        // Transport failures report the HTTP code and the exception's text, which
                        // reads "null" when no exception was recorded.
                        callback.onFail(response.code(), String.valueOf(response.getException()));
                    }
                });
    }

    public void onSplashGoToGameSplash(Activity activity) {
    }

    public void onSplashDestroy(Activity activity) {
        // Removing the splash here keeps a destroyed activity out of ActivityManager.
        ActivityManager.getInstance().removeActivity(activity);
    }

    //---------------------------------- 初始化 ----------------------------------

    public void setUserListener(UserListener listener) {
        // Must be set before login, logout or account cancellation, because those paths call
        // userListener without a null check.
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
                            // On a platform error the switches keep their previous values, which
                            // default to "1".
                            callback.onFail(body.code, body.msg);
                            return;
                        }
                        // Values are stored as strings. A missing key stores null, which is not
                        // the "0" that XyConfig treats as off.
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
        // Paired with removeActivity in onDestroy. Every activity passed here must also reach
        // onDestroy to leave ActivityManager.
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

    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        //扫码登录：扫到的码交平台为当前用户确认
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            // The scanned text goes as code, together with the current uid and token. If the user
            // logged out meanwhile, userRequest passes null for both.
            requestPlatform(userRequest(ApiService.scanLogin).params("code", data.getStringExtra("SCAN_RESULT")), new XYCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    Toast.makeText(activity, "扫码登录成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(int code, String msg) {
                    Toast.makeText(activity, "扫码登录失败：" + msg, Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }

    /**
     * 返回键弹出退出确认框。
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returning true consumes Back for every activity routed here, so the system does not
        // finish the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ExitDialog(activity).show();
            return true;
        }
        // Other keys return false so that the activity's default handling still runs.
        return false;
    }

    //---------------------------------- 登录与支付 ----------------------------------

    /**
     * 渠道登录：成功后记下当前用户并交给支付，失败回调 loginFail，取消回调 loginCancel。
     */
    public void login(Activity activity) {
        ChannelSdk.login(activity, new ChannelSdk.LoginListener() {
            @Override
            public void onSuccess(String uid, String token) {
                XYUserInfo user = new XYUserInfo();
                user.id = uid;
                user.token = token;
                // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
                user.loginTime = System.currentTimeMillis() / 1000;
                user.chGuid = uid;
                // currentUser is set before the listener runs, so role reports or praise calls
                // made inside loginSuccess already carry uid and token.
                currentUser = user;
                // ChannelPayUtil gets the same object, so later payments use this user.
                ChannelPayUtil.getInstance().setUsr(user);
                userListener.loginSuccess(user);
            }

            @Override
            public void onFail(int code, String msg) {
                userListener.loginFail(code, msg);
            }

            @Override
            public void onCancel() {
                userListener.loginCancel();
            }
        });
    }

    public void logout(Activity activity) {
        // currentUser is cleared first, so any platform call made inside the listener's logout
        // goes out without uid and token.
        currentUser = null;
        userListener.logout();
    }

    /**
     * 下单（ChannelPayUtil）后由渠道计费；下单失败原样回调。
     */
    public void recharge(Activity activity, PayInfo payInfo, final MidCallback callback) {
        // Needs a logged-in user, because currentUser.id fills the three SDK user fields.
        payInfo.sdkUid = currentUser.id;
        payInfo.sdkUname = currentUser.id;
        payInfo.faUserName = currentUser.id;
        ChannelPayUtil.getInstance().startPay(activity, payInfo, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The order Bundle from ChannelPayUtil goes straight to the channel, along with
                // the game's callback for the final result.
                ChannelSdk.pay(bundle, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    //---------------------------------- 角色上报 ----------------------------------

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        roleReport(roleInfo, "enterGame");
    }

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        roleReport(roleInfo, "createRole");
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        roleReport(roleInfo, "levelUp");
    }

    public void gameTutorial(Activity activity, RoleInfo roleInfo) {
        roleReport(roleInfo, "tutorial");
    }

    /**
     * 角色上报：kind 为上报类型（进入游戏、创角、升级、新手引导），带上角色信息与当前用户；只发不管回包。
     */
    private void roleReport(RoleInfo roleInfo, String kind) {
        // roleSum and itemType are ints, so they are always sent, as "0" when never set. The
        // String fields are passed on as they are, null included.
        userRequest(ApiService.roleReport)
                .params("kind", kind)
                .params("game_uid", roleInfo.uid)
                .params("sid", roleInfo.serverId)
                .params("server_name", roleInfo.serverName)
                .params("role_id", roleInfo.roleId)
                .params("role_name", roleInfo.roleName)
                .params("level", roleInfo.level)
                .params("create_time", roleInfo.createRoleTime)
                .params("power", roleInfo.powerNum)
                .params("vip_level", roleInfo.gameVipLevel)
                .params("game_money", roleInfo.gameMoney)
                .params("role_sum", String.valueOf(roleInfo.roleSum))
                .params("ext1", roleInfo.ext1)
                .params("item_type", String.valueOf(roleInfo.itemType))
                .params("item_id", roleInfo.itemId)
                .execute(new StringCallback() {
                    // The empty handler drops the reply, so a failed report is never retried or
                    // surfaced to the game.
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    //---------------------------------- SDK 页面 ----------------------------------

    public void showUserAgrement(Activity activity) {
        // No type parameter is added, so the platform decides which document to show.
        new WebPageDialog(activity, activity.getString(R.string.xyyou_user_agreement_new), ApiService.userAgreement).show();
    }

    /**
     * 协议页：type 决定平台给哪一份（用户协议或隐私政策）。
     */
    public void showUserAgrement(Activity activity, String type) {
        // appendQueryParameter encodes type and keeps any query already in userAgreement. For
        // example, type "privacy" adds type=privacy.
        String url = Uri.parse(ApiService.userAgreement).buildUpon().appendQueryParameter("type", type).build().toString();
        new WebPageDialog(activity, activity.getString(R.string.xyyou_user_agreement_new), url).show();
    }

    /**
     * 客服页：用户与角色信息作为查询参数。
     */
    public void showHelpService(String uid, String sid, String roleName, String roleId, Activity activity) {
        // Uri.Builder percent-encodes each value, so role names with spaces or non-ASCII
        // characters reach the page intact.
        String url = Uri.parse(ApiService.helpService).buildUpon()
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("sid", sid)
                .appendQueryParameter("role_name", roleName)
                .appendQueryParameter("role_id", roleId)
                .build().toString();
        new WebPageDialog(activity, "客服中心", url).show();
    }

    /**
     * 注销账号页：确认后平台注销当前用户，成功则关闭本页并退出登录，失败提示。
     */
    public void SDKShowCancelAccount(final Activity activity) {
        // The dialog stays open while the request runs. It closes only on success; a failure
        // leaves it open and shows a toast.
        new CancelAccountDialog(activity, dialog -> requestPlatform(userRequest(ApiService.cancelAccount), new XYCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                dialog.dismiss();
                // Cleared before the listener runs, as in logout, so calls the listener makes go
                // without uid and token.
                currentUser = null;
                userListener.logout();
            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }, null)).show();
    }

    /**
     * 打开应用商店里本包的详情页去评价；没有能打开的应用时提示。
     */
    public void qdReview(Activity activity) {
        try {
            // Any installed store app can handle a market URI. If none is installed, startActivity
            // throws and the toast explains why.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可以评价的应用商店", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 渠道分享：成功时 Bundle 带渠道的 "code"，失败原样回调。
     */
    public void qdShare(Activity activity, String title, String desc, String topicId, String activityId, ArrayList<Uri> uris, final XYCallback callback) {
        ChannelShare.share(activity, title, desc, topicId, activityId, uris, new ChannelShare.Callback() {
            @Override
            public void onSuccess(int code) {
                Bundle bundle = new Bundle();
                bundle.putInt("code", code);
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    //好评：当前用户的截图与领奖状态
    public void getPraiseStatus(Activity activity, String data, XYCallback callback) {
        // Only a real boolean true sets a flag. A missing key, false, or the string "true" gives
        // false. A missing status becomes the text "null".
        requestPlatform(userRequest(ApiService.praise).params("action", "status").params("data", data), callback, (result, bundle) -> {
            bundle.putBoolean("FLAG_IS_SUBMIT_IMAGE", Boolean.TRUE.equals(result.get("isSubmitImage")));
            bundle.putBoolean("FLAG_IS_GET_GIFT", Boolean.TRUE.equals(result.get("isGetGift")));
            bundle.putString("FLAG_STATUS", String.valueOf(result.get("status")));
        });
    }

    //好评：渠道的评价页地址
    public void getPraiseLinkUrl(Activity activity, String channel, XYCallback callback) {
        requestPlatform(userRequest(ApiService.praise).params("action", "link").params("channel", channel), callback,
                (result, bundle) -> bundle.putString("FLAG_CHANNEL_LINK", (String) result.get("link")));
    }

    public void submitPraiseImage(Activity activity, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String channel, XYCallback callback) {
        // Shares praiseRequest with getPraiseGift; only the action differs.
        requestPlatform(praiseRequest("submit", channel, value1, value2, value3, value4, value5, value6, value7), callback, null);
    }

    //好评奖励：平台要求先上传截图
    public void getPraiseGift(Activity activity, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String channel, XYCallback callback) {
        requestPlatform(praiseRequest("gift", channel, value1, value2, value3, value4, value5, value6, value7), callback, null);
    }

    //好评的上传与领奖：七个值依次为 value1..value7
    private GetRequest praiseRequest(String action, String channel, String... values) {
        // For example, values a through g become value1=a through value7=g, in order, after action
        // and channel.
        GetRequest request = userRequest(ApiService.praise).params("action", action).params("channel", channel);
        for (int i = 0; i < values.length; i++) {
            request.params("value" + (i + 1), values[i]);
        }
        return request;
    }

    /**
     * onActivityResult compares against this code to recognise the scan result, so it must not
     * collide with other requests the activity starts.
     */
    private static final int REQUEST_SCAN = 0x5ca;

    /**
     * 扫码登录：需已登录；用扫码应用（标准 SCAN 意图）扫二维码，结果在 onActivityResult 中交平台确认。
     */
    public void SDKScanLogin(Activity activity) {
        // Without a user there is no uid or token to confirm the scan with, so the scanner is not
        // opened.
        if (currentUser == null) {
            Toast.makeText(activity, "请先登录游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The intent names no package, so any installed app that handles this action can
            // answer. SCAN_MODE asks it for QR codes.
            activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到扫码应用", Toast.LENGTH_SHORT).show();
        }
    }

    //平台请求：带上游戏与当前用户（未登录时不带用户）
    private GetRequest userRequest(String url) {
        // Built fresh for each request, so it reads the user at that moment. Before login or after
        // logout, uid and token are null.
        return Soul.loopGet(url)
                .params("gameid", XyConfig.gameId)
                .params("uid", currentUser == null ? null : currentUser.id)
                .params("token", currentUser == null ? null : currentUser.token);
    }

    /**
     * Lets each caller pick fields out of a successful result without repeating the reply
     * handling.
     */
    private interface ResultReader {
        void read(Map<String, Object> result, Bundle bundle);
    }

    //平台回包：成功时由 reader（可为 null）把 result 填进 Bundle，失败回调 code 与 msg
    private void requestPlatform(GetRequest request, final XYCallback callback, final ResultReader reader) {
        // The Gson TypeToken keeps the generic type, so the JSON becomes an XYCommonResp with a
        // Map result.
        request.execute(new JsonCallback<XYCommonResp<Map<String, Object>>>(new TypeToken<XYCommonResp<Map<String, Object>>>() {
        }) {
            @Override
            public void onSuccess(Response<XYCommonResp<Map<String, Object>>> response) {
                XYCommonResp<Map<String, Object>> body = response.body();
                // A non-zero code never reaches the reader, so a reader only ever sees successful
                // bodies.
                if (!body.isSuccess()) {
                    callback.onFail(body.code, body.msg);
                    return;
                }
                Bundle bundle = new Bundle();
                // A null reader still succeeds, with an empty Bundle.
                if (reader != null) {
                    reader.read(body.result, bundle);
                }
                callback.onSuccess(bundle);
            }

            @Override
            public void onError(Response<XYCommonResp<Map<String, Object>>> response) {
                callback.onFail(response.code(), String.valueOf(response.getException()));
            }
        });
    }
}
