/*
 * Bridges a Unity game to the XYSdk and ShareSdk libraries. The Unity-facing public methods pack
 * their string arguments into PayInfo or RoleInfo objects, or pass them straight through, to
 * XYSdk.getInstance(), or start a ShareSdk share. Results come back through MidCallback,
 * XYCallback, UserListener and ShareCallback objects, which forward a fixed method name and a
 * string payload to Unity through callUnityFunction. onCreate registers the user listener, starts
 * init and relays creation to XYSdk, and the later lifecycle, permission, configuration, focus,
 * saved-state, key and activity-result events are relayed too. mInited turns true only when init
 * reports success; login is gated by XyConfig.is_login and payment by XyConfig.is_pay.
 */
package com.xy.fusion;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;

import androidx.core.content.FileProvider;

import com.belrifen.share_native.ShareCallback;
import com.belrifen.share_native.ShareInfo;
import com.belrifen.share_native.ShareSdk;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.callback.XYCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.LogUtil;
import com.xy.mid_common.utils.XyUtil;
import com.ys.soul.Soul;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity, so mUnityPlayer and Unity's own lifecycle handling come from the
 * superclass. The public SDK*, praise and share methods have no callers inside this class, and all
 * their results reach Unity only through callUnityFunction.
 */
public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "SDK";

    //SDK 接口回调给 Unity 的 方法名那个列表
    private static final String kAuthFinish = "OnAuthFinished";     //登录成功
    /**
     * Failure payloads for auth, init and pay are built as code + ":" + msg, so code 7 with msg
     * "timeout" reaches Unity as "7:timeout". Successful init and pay send an empty string, and
     * successful auth sends a JSON object.
     */
    private static final String kAuthFail = "OnAuthFail";           //登录失败
    private static final String kInitFinish = "OnInitFinished";     //初始化成功
    private static final String kInitFail = "OnInitFail";           //初始化失败
    private static final String kPayFinish = "OnPayFinished";       //支付成功
    private static final String kPayFail = "OnPayFail";             //支付失败
    private static final String kDeauthFinish = "OnDeauthFinished"; //注销成功
    private static final String kSDKShareGameComplete = "OnSDKShareGameComplete"; //游戏分享完成回调
    private static final String kSDKShareGameError = "OnSDKShareGameError"; // 游戏分享发生错误回调
    private static final String kSDKShareGameCancel = "OnSDKShareGameCancel"; // 游戏分享取消回调

    /**
     * Praise status success carries a JSON object of three fields and link success carries the
     * opened URL. Upload and gift callbacks carry a JSON object with a "succ" flag, while status
     * and link failures carry only the raw message.
     */
    private static final String kCheckPraiseStatusSuccess= "OnCheckPraiseStatusSuccess";
    private static final String kCheckPraiseStatusFail= "OnCheckPraiseStatusFail";
    private static final String kGetPraiseLinkSuccess= "OnGetPraiseLinkSuccess";
    private static final String kGetPraiseLinkFail= "OnGetPraiseLinkFail";
    private static final String kUploadPraiseImageSuccess= "OnUploadPraiseImageSuccess";
    private static final String kUploadPraiseImageFail= "OnUploadPraiseImageFail";
    private static final String kGetPraiseGiftSuccess= "OnGetPraiseGiftSuccess";
    private static final String kGetPraiseGiftFail= "OnGetPraiseGiftFail";

    /**
     * Qd share success sends the bundle's integer "code" as text, and failure sends only the
     * message, without the code.
     */
    private static final String kQdShareSuccess = "OnQdShareSuccess";                               //趣点分享成功
    private static final String kQdShareFail = "OnQdShareFail";                                     //趣点分享失败


    //unity端方法回调
    void callUnityFunction(String method, String message) {
        // Every SDK result reaches Unity through this one call, addressed to the GameObject named
        // "EventSystem". A scene without an object of that name receives none of these events, so
        // renaming that object breaks every callback.
        UnityPlayer.UnitySendMessage("EventSystem", method, message);
        showMssage(message);
    }

    void showMssage(String message) {

    }

    /**
     * Set to true only inside the init success callback and never reset. isInited lets callers
     * poll it, because init reports through a callback rather than a return value.
     */
    private boolean mInited = false;

    public boolean isInited() {
        return mInited;
    }

    /**
     * These getters return literal ids that are independent of XyConfig. Changing one here does
     * not change XyConfig.fgameId set in onCreate, nor the gameId used in the login payload.
     */
    public String SDKGameId() {
        return "1129";
    }

    public String SDKChannelId() {
        // The same literal channel value is written into the login JSON built in mUserListener, so
        // the two must be edited together.
        return "710";
    }

    public String SDKAdId() {
        return "26";
    }

    public String SDKPlatformId() {
        return "11";
    }

    /**
     * Kept only so the creation bundle can be handed to XYSdk.onCreate after init has been
     * started.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e("SDKOnCreate");
        // The bundle is stored before super.onCreate, so it is available to the later
        // XYSdk.onCreate call even though that call comes after init.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

        // Assigned before the listener is registered and before init is called, so the value is
        // already in place when init runs.
        XyConfig.fgameId = "1031";

        // The user listener is registered ahead of init, so login and logout callbacks already
        // have a receiver when the SDK starts.
        XYSdk.getInstance().setUserListener(mUserListener);

        try {
            // Any exception from this call is swallowed, so a failure here never prevents the SDK
            // init below from running.
            Soul.getUserAgent(getApplication());
        } catch (Exception e) {
        }

        // 初始化 sdk
        XYSdk.getInstance().init(this, new MidCallback() {
            @Override
            public void onSuccess(Bundle extras) {
                // mInited is set before Unity is told, so a check of isInited made from the
                // OnInitFinished handler already reads true.
                LogUtil.e("SDKOnCreate Suss");
                mInited = true;
                callUnityFunction(kInitFinish, "");

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure mInited stays false, and Unity receives the code and message joined
                // by a colon.
                callUnityFunction(kInitFail, code + ":" + msg);

            }
        });
        // Lifecycle relay to XYSdk begins here, after init has been requested, and passes along
        // the bundle saved earlier.
        XYSdk.getInstance().onCreate(this, mSavedInstanceState);
    }

    @Override
    protected void onResume() {
        mUnityPlayer.onPause();
        super.onResume();
        // On start, resume, restart and stop, the superclass runs first and XYSdk is notified
        // afterwards.
        XYSdk.getInstance().onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        XYSdk.getInstance().onStart(this);
    }
    @Override
    protected void onPause() {
        // Pause and destroy reverse the order: XYSdk is notified before the superclass handler
        // runs.
        XYSdk.getInstance().onPause(this);
        super.onPause();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        XYSdk.getInstance().onRestart(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XYSdk.getInstance().onNewIntent(this, intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
        XYSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        XYSdk.getInstance().onDestroy(this);
        LogUtil.e("SDKOnDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        XYSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Both libraries receive every permission result unfiltered, whatever the request code.
        ShareSdk.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XYSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XYSdk.getInstance().onSaveInstanceState(this, outState);
    }

    //拦截返回事件
    @Override
    public void onBackPressed() {
        // Because super is not called, the back gesture does not finish the activity; the back key
        // itself is routed to XYSdk in onKeyDown.
        Log.e("Main", "onBackPressed");
    }

    private OnBackInvokedCallback backKeyCallback;

    /**
     * Created during field initialization, so the listener already exists when onCreate registers
     * it with XYSdk.
     */
    private UserListener mUserListener = new UserListener() {
        @Override
        public void loginSuccess(XYUserInfo userInfo) {
            //登录成功后会回调这里
            JSONObject jsonObject = new JSONObject();

            try{
                // Builds the auth payload with an empty pid and a literal channel. If any put
                // throws, the exception is swallowed and Unity still receives whatever fields were
                // added before it, for example only uid.
                jsonObject.put("uid",userInfo.id);
                jsonObject.put("token",userInfo.token);
                jsonObject.put("time",userInfo.loginTime);
                jsonObject.put("pid","");
                jsonObject.put("channel","710");
                jsonObject.put("gid",XyConfig.gameId);
            }catch (Exception e){
            }
            String message = jsonObject.toString();
            LogUtil.e("loginSuccess = "+jsonObject.toString());
            callUnityFunction(kAuthFinish, message);
        }
        @Override
        public void loginFail(int code, String msg) {
            //失败会回调这里
            callUnityFunction(kAuthFail, code +":"+ msg);
            // Unity is notified before the failure is logged, with a payload such as "3:denied"
            // for code 3.
            LogUtil.e("loginFail = " +code + msg);
        }
        @Override
        public void loginCancel() {
            // A cancelled login only logs, so Unity receives neither OnAuthFinished nor OnAuthFail
            // for that attempt.
            LogUtil.e("loginCancel = " );
        }

        @Override
        public void logout() {
            LogUtil.e("logout = ");
            //账号退出回调
            callUnityFunction(kDeauthFinish, "");
        }

        @Override
        public void resume() {
            // Re-runs this activity's own onResume, which calls the superclass onResume and also
            // forwards the resume to XYSdk again.
            MainActivity.this.onResume();
        }

    };

    public void SDKLogin() {
        Log.e("Main", "SDKLogin");

        // Only the exact value "0" blocks login. In that case a toast is shown and no auth
        // callback is sent to Unity.
        if (XyConfig.is_login.equals("0")) {
            Toast.makeText(MainActivity.this, "该游戏已限制登陆了，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }

        // A rejected rapid click returns silently, so Unity gets no callback for that attempt.
        if (XyUtil.isFastClick()) {
            Log.e("Main", "SDKLogin 点快了");
            return;
        }
        // The result comes back through mUserListener rather than through a return value.
        XYSdk.getInstance().login(this); //登陆方法调用
    }

    public void SDKLogout() {
        Log.e("Main", "SDKLogout");
        //退出登录
        XYSdk.getInstance().logout(this);
    }

    /**
     * The fast-click check runs before the pay switch, the reverse of SDKLogin. Neither early
     * return notifies Unity, so no OnPayFinished or OnPayFail follows a rejected call.
     */
    public void SDKPay(String money, String gameUid, String roleName,
            String productId, String productName, String roleId,
            String serverId, String orderId, String callbackUrl, String extra1,
            String extra2, String serverName, String roleLevel, String purchaseType) {
        Log.e("Main", "SDKPay");
        //判断 防止在极短的时间内点击两次
        if (XyUtil.isFastClick()) {
            return;
        }

        if (XyConfig.is_pay.equals("0")) {
            Toast.makeText(MainActivity.this, "该游戏已限制支付，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }

        PayInfo payInfo = new PayInfo();

        payInfo.money = money;
        payInfo.productId = productId;
        payInfo.productName = productName;
        payInfo.gameUid = gameUid;
        payInfo.orderId = orderId;
        payInfo.serverId = serverId;
        payInfo.serverName = serverName;
        payInfo.roleId = roleId;
        payInfo.roleName = roleName;
        payInfo.roleLevel = roleLevel;
        payInfo.callbackUrl = callbackUrl;
        payInfo.purchaseType = purchaseType;

        // Normalizes extra1: null, empty and the literal text "null" all become an empty string,
        // while "abc" stays "abc". extra2 is passed through unchanged.
        if(TextUtils.isEmpty(extra1) || extra1.equals("null")){
            payInfo.extra1 = "";
        }else{
            payInfo.extra1 = extra1;
        }
        payInfo.extra2 = extra2;

        // Success sends an empty payload; failure sends code:msg, for example "5:closed".
        XYSdk.getInstance().recharge(this, payInfo, new MidCallback() {

            @Override
            public void onSuccess(Bundle extras) {
                callUnityFunction(kPayFinish, "");
            }

            @Override
            public void onFail(int code, String msg) {
                callUnityFunction(kPayFail, code +":"+ msg);
            }
        });
    }


    /**
     * Same flow as the 14-argument overload, but purchaseType is never assigned, so PayInfo keeps
     * whatever value its constructor gives it.
     */
    public void SDKPay(String money, String gameUid, String roleName,
                       String productId, String productName, String roleId,
                       String serverId, String orderId, String callbackUrl, String extra1,
                       String extra2, String serverName, String roleLevel) {
        Log.e("Main", "SDKPay2");
        //判断 防止在极短的时间内点击两次
        if (XyUtil.isFastClick()) {
            return;
        }


        if (XyConfig.is_pay.equals("0")) {
            Toast.makeText(MainActivity.this, "该游戏已限制支付，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }

        PayInfo payInfo = new PayInfo();

        payInfo.money = money;
        payInfo.productId = productId;
        payInfo.productName = productName;
        payInfo.gameUid = gameUid;
        payInfo.orderId = orderId;
        payInfo.serverId = serverId;
        payInfo.serverName = serverName;
        payInfo.roleId = roleId;
        payInfo.roleName = roleName;
        payInfo.roleLevel = roleLevel;
        payInfo.callbackUrl = callbackUrl;

        if(TextUtils.isEmpty(extra1) || extra1.equals("null")){
            payInfo.extra1 = "";
        }else{
            payInfo.extra1 = extra1;
        }
        payInfo.extra2 = extra2;

        XYSdk.getInstance().recharge(this, payInfo, new MidCallback() {
            @Override
            public void onSuccess(Bundle extras) {
                callUnityFunction(kPayFinish, "");
            }

            @Override
            public void onFail(int code, String msg) {
                callUnityFunction(kPayFail, code +":"+ msg);
            }
        });
    }

    public void SDKLoginGame(String uid, String sid, String roleId,
            String roleName, String serverName, String rank, String gameMoney,
            String userGameName, String viplevel, String forceValue,
            String reg_time, String power) {
        Log.e("Main", "SDKLoginGame");
        Log.e("SDKLoginGame", "uid=" + uid);
        Log.e("SDKLoginGame", "sid=" + sid);
        Log.e("SDKLoginGame", "roleId=" + roleId);

        // Parameter names differ from the RoleInfo fields: rank goes to level, forceValue to
        // powerNum, reg_time to createRoleTime and viplevel to gameVipLevel.
        RoleInfo roleInfo = new RoleInfo();

        roleInfo.uid = uid;
        roleInfo.serverId = sid;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = rank;
        roleInfo.createRoleTime = reg_time;
        roleInfo.powerNum = forceValue;
        roleInfo.gameVipLevel = viplevel;
        roleInfo.gameMoney = gameMoney;

        // No callback is attached, so Unity receives no result for this report.
        XYSdk.getInstance().loadGameInfo(this, roleInfo);
    }

    /**
     * Fuller overload of SDKCreateRole. It adds roleCount as roleSum and ext1 on top of the fields
     * the 12-argument version sets, and logs through LogUtil instead of Log.
     */
    public void SDKCreateRole(String uid, String sid, String roleId,
                              String roleName, String serverName, String rank, String gameMoney,
                              String userGameName, String viplevel, String forceValue,
                              String reg_time, String power,int roleCount,String ext1) {
        LogUtil.e("SDKCreateRole");
        LogUtil.e("SDKCreateRole  uid=" + uid);
        LogUtil.e("SDKCreateRole  sid=" + sid);
        LogUtil.e("SDKCreateRole  roleId=" + roleId);
        LogUtil.e("SDKCreateRole  roleName=" + roleName);

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = sid;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = rank;
        roleInfo.createRoleTime = reg_time;
        roleInfo.powerNum = forceValue;
        roleInfo.gameVipLevel = viplevel;
        roleInfo.gameMoney = gameMoney;
        roleInfo.roleSum = roleCount;
        roleInfo.ext1 = ext1;

        XYSdk.getInstance().createRoleInfo(this, roleInfo);
    }

    /**
     * Shorter overload that leaves roleSum and ext1 at their RoleInfo defaults and logs through
     * android.util.Log.
     */
    public void SDKCreateRole(String uid, String sid, String roleId,
            String roleName, String serverName, String rank, String gameMoney,
            String userGameName, String viplevel, String forceValue,
            String reg_time, String power) {
        Log.e("Main", "SDKCreateRole");
        Log.e("SDKCreateRole", "uid=" + uid);
        Log.e("SDKCreateRole", "sid=" + sid);
        Log.e("SDKCreateRole", "roleId=" + roleId);
        Log.e("SDKCreateRole", "roleName=" + roleName);

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = sid;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = rank;
        roleInfo.createRoleTime = reg_time;
        roleInfo.powerNum = forceValue;
        roleInfo.gameVipLevel = viplevel;
        roleInfo.gameMoney = gameMoney;

        XYSdk.getInstance().createRoleInfo(this, roleInfo);
    }

    /**
     * Builds RoleInfo with the same field mapping as the role methods, but sends it to
     * XYSdk.gameTutorial. The log labels area, role, rank and sociaty correspond to serverName,
     * roleName, level and userGameName.
     */
    public void gameTutorial(String uid, String sid, String roleId,
            String roleName, String serverName, String level, String gameMoney,
            String userGameName, String viplevel, String forceValue,
            String reg_time, String power) {
        Log.e("Main", "SDKGameTutorial");
        Log.e("SDKGameTutorial", "serverId=" + sid);
        Log.e("SDKGameTutorial", "area=" + serverName);
        Log.e("SDKGameTutorial", "role=" + roleName);
        Log.e("SDKGameTutorial", "rank=" + level);
        Log.e("SDKGameTutorial", "sociaty=" + userGameName);

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = sid;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        roleInfo.createRoleTime = reg_time;
        roleInfo.powerNum = forceValue;
        roleInfo.gameVipLevel = viplevel;
        roleInfo.gameMoney = gameMoney;

        XYSdk.getInstance().gameTutorial(this, roleInfo);

    }

    /**
     * Reports role details to XYSdk.upgradeRoleInfo without item data, using the same
     * parameter-to-field mapping as SDKLoginGame.
     */
    public void SDKPlayerInfo(String uid, String sid, String roleId,
            String roleName, String serverName, String level, String gameMoney,
            String userGameName, String viplevel, String forceValue,
            String reg_time, String power) {
        Log.e("Main", "SDKPlayerInfo");
        Log.e("SDKPlayerInfo", "serverId=" + sid);
        Log.e("SDKPlayerInfo", "area=" + serverName);
        Log.e("SDKPlayerInfo", "role=" + roleName);
        Log.e("SDKPlayerInfo", "rank=" + level);
        Log.e("SDKPlayerInfo", "sociaty=" + userGameName);

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = sid;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        roleInfo.createRoleTime = reg_time;
        roleInfo.powerNum = forceValue;
        roleInfo.gameVipLevel = viplevel;
        roleInfo.gameMoney = gameMoney;

        XYSdk.getInstance().upgradeRoleInfo(this, roleInfo);
    }

    /**
     * Same upgrade report, extended with itemType, itemId and ext1 copied into RoleInfo.
     */
    public void SDKPlayerInfo(String uid, String sid, String roleId,
                              String roleName, String serverName, String level, String gameMoney,
                              String userGameName, String viplevel, String forceValue,
                              String reg_time, String power,int itemType,String itemId,String ext1) {

        LogUtil.e("SDKPlayerInfo");
        LogUtil.e("SDKPlayerInfo   serverId=" + sid);
        LogUtil.e("SDKPlayerInfo   area=" + serverName);
        LogUtil.e("SDKPlayerInfo   role=" + roleName);
        LogUtil.e("SDKPlayerInfo   rank=" + level);
        LogUtil.e("SDKPlayerInfo   sociaty=" + userGameName);

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = sid;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.level = level;
        roleInfo.createRoleTime = reg_time;
        roleInfo.powerNum = forceValue;
        roleInfo.gameVipLevel = viplevel;
        roleInfo.itemId = itemId;
        roleInfo.itemType = itemType;
        roleInfo.ext1 = ext1;
        roleInfo.gameMoney = gameMoney;

        XYSdk.getInstance().upgradeRoleInfo(this, roleInfo);
    }


    public void showUserAgrement() {
        XYSdk.getInstance().showUserAgrement(this);
        Log.e("xysdk", "SDKCallUserAgreement");
    }
    /**
     * The type string is passed straight to the XYSdk overload and appears only in the log line.
     */
    public void showUserAgrement(String type) {
        LogUtil.e("xysdk   SDKCallUserAgreement type" + type);
        XYSdk.getInstance().showUserAgrement(this,type);
    }

    //调用自定义客服页面
    public void helpService(String SDKUid,String sid,String roleName,String roleId){
        Log.e("XYSDK","helpService SDKUid:"+SDKUid+"||sid:"+sid+"||roleName:"+roleName+"||roleId:"+roleId);
        // The activity is passed last here, unlike the other XYSdk calls in this class, and the
        // four identifiers are forwarded unchanged.
        XYSdk.getInstance().showHelpService(SDKUid,sid,roleName,roleId,this);
    }
    /**
     * Delegates directly to XYSdk with no callback, so Unity hears nothing back.
     */
    public void SDKShowCancelAccount() {
        XYSdk.getInstance().SDKShowCancelAccount(this);
        LogUtil.e("xysdk   SDKShowCancelAccount");
    }

    public void qdReview() {
        // Posts the call onto the UI thread, whereas most other entry points here call XYSdk on
        // whatever thread invoked them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XYSdk.getInstance().qdReview(MainActivity.this);
                LogUtil.e("xysdk   qdReview");
            }
        });
    }

    public void qdShare(String workTitle, String desc, String topicId,
                        String activityId, String imgListStr) {
        LogUtil.e("xysdk   qdShare" + workTitle);
        LogUtil.e("xysdk   content" + desc);
        LogUtil.e("xysdk   tagId" + topicId);
        LogUtil.e("xysdk   groupId" + activityId);
        LogUtil.e("xysdk   imageUrls" + imgListStr);
        // imgListStr is a comma-separated list of file paths, which stringToUriList converts into
        // Uris before the SDK receives them.
        XYSdk.getInstance().qdShare(MainActivity.this, workTitle, desc, topicId, activityId, stringToUriList(imgListStr), new XYCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null bundle yields 0, so Unity receives "0". A bundle holding code 2 sends
                // "2".
                int resultCode = 0;
                if (bundle != null) {
                    resultCode = bundle.getInt("code");
                }
                callUnityFunction(kQdShareSuccess, "" + resultCode);
                Log.i("xysdk  onQdShare", "resultCode: " + resultCode);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i("xysdk   onQdShare", "fail: code = " + code + ", msg = " + msg);
                // Unity receives only the message text, and the same text is also shown as a
                // toast.
                callUnityFunction(kQdShareFail, msg);
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });

    }

    public ArrayList<Uri> stringToUriList(String path) {
        // Null or empty input returns an empty list rather than a list holding one entry.
        if (path == null || path.isEmpty()) {
            return new ArrayList<Uri>();
        }

        //得到路径的集合
        String[] paths = path.split(",");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String imgPath : paths) {
            Uri uri = getFileUri(MainActivity.this, new File(imgPath));
            LogUtil.e("xysdk   uri" + uri);
            // The Uri is added even when getFileUri returned null, so the list can contain null
            // entries.
            uris.add(uri);
        }
        //得到存储uri的集合
        return uris;
    }

    private static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            try {
                // The authority must match a provider declared for this package. If getUriForFile
                // throws, for example for a file outside the provider's configured paths, the
                // MediaStore lookup is used instead.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sgtxgx.share.native.fileprovider", file);
            } catch (Exception e) {
                e.printStackTrace();
                uri = getImageContentUri(context, file);
            }
            if (uri == null) {
                uri = getImageContentUri(context, file);
            }
        }
        return uri;
    }

    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up an existing MediaStore image row whose DATA column equals the file's absolute
        // path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only _ID is projected, so the column lookup resolves to that single column.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // The cursor is closed on this path as well as on the found path.
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // When no row exists but the file does, a new image row is inserted and the Uri
                // from insert is returned. A missing file yields null.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("onKeyDown = " + keyCode + event.getAction());
        // Only a back key press on ACTION_DOWN goes to XYSdk, and its return value decides whether
        // the event counts as handled. All other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return XYSdk.getInstance().onKeyDown(this,keyCode,event);
        }
        return  false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass, so XYSdk sees every activity result regardless of the
        // request code.
        XYSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    //好评+------------------------------
    public void getPraiseStatus(String data) {
        // The data string is passed to XYSdk unchanged, and the answer arrives in the callback.
        XYSdk.getInstance().getPraiseStatus(this, data, new XYCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null bundle produces false, false and "0". A typical payload is
                // {"isSubmitImage":true,"isGetGift":false,"status":"1"}.
                boolean isSubmitImage = bundle != null && bundle.getBoolean("FLAG_IS_SUBMIT_IMAGE");
                boolean isGetGift = bundle != null && bundle.getBoolean("FLAG_IS_GET_GIFT");
                String status = bundle != null ? bundle.getString("FLAG_STATUS", "0") : "0";

                JSONObject object = new JSONObject();
                try {
                    object.put("isSubmitImage", isSubmitImage);
                    object.put("isGetGift", isGetGift);
                    object.put("status", status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callUnityFunction(kCheckPraiseStatusSuccess, object.toString());
                Log.i("onSDKGetPraiseStatus", object.toString());
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure a toast is shown and Unity receives only the raw message, not the
                // code.
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.i("onSDKGetPraiseStatus", "获取状态失败");
                callUnityFunction(kCheckPraiseStatusFail, msg);
            }
        });
    }

    public void getPraiseLinkUrl() {
        // The channel passed is ChannelConfig.appChannel, and the link is read from the success
        // bundle.
        XYSdk.getInstance().getPraiseLinkUrl(this, ChannelConfig.appChannel, new XYCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                String channelLink = "";
                if (bundle != null) {
                    channelLink = bundle.getString("FLAG_CHANNEL_LINK");
                }
                // A missing or empty link ends here quietly, so Unity gets neither a link success
                // nor a link failure.
                if (TextUtils.isEmpty(channelLink)) {
                    return;
                }

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(channelLink));
                    // Opens the link through a chooser. If starting the activity throws, the catch
                    // below swallows it and Unity is not notified.
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));

                    // The copy is needed because channelLink is reassigned above and so cannot be
                    // captured by the anonymous Runnable.
                    String finalUrl = channelLink;
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callUnityFunction(kGetPraiseLinkSuccess, finalUrl);
                        }
                    });
                    Log.i("onSDKGetPraiseLinkUrl", "打开评论页面");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.i("onSDKGetPraiseLinkUrl", "打开评论页面失败");
                callUnityFunction(kGetPraiseLinkFail, msg);
            }
        });
    }

    public void submitPraiseImage(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        Log.i("submitPraiseImage", "start");
        Log.i("submitPraiseImage", value1 + "|" + value2 + "|" + value3 + "|" + value4 + "|" + value5 + "|" + value6 + "|" + value7);
        // The seven values are forwarded in order, with the app channel appended after them.
        XYSdk.getInstance().submitPraiseImage(this, value1, value2, value3, value4, value5, value6, value7, ChannelConfig.appChannel, new XYCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                JSONObject object = new JSONObject();
                try {
                    object.put("succ", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success shows a toast and sends {"succ":true}.
                Toast.makeText(MainActivity.this, "上传截图成功", Toast.LENGTH_SHORT).show();
                Log.i("onSDKSubmitPraiseImage", object.toString());
                callUnityFunction(kUploadPraiseImageSuccess, object.toString());
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure adds the code and message, for example
                // {"succ":false,"errorCode":3,"msg":"busy"}, and shows no toast.
                JSONObject object = new JSONObject();
                try {
                    object.put("succ", false);
                    object.put("errorCode", code);
                    object.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("onSDKSubmitPraiseImage", object.toString());
                callUnityFunction(kUploadPraiseImageFail, object.toString());
            }
        });
    }

    public void getPraiseGift(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        Log.i("getPraiseGift", "start");
        // Same argument order and payload shapes as submitPraiseImage. Only success shows a toast.
        XYSdk.getInstance().getPraiseGift(this, value1, value2, value3, value4, value5, value6, value7, ChannelConfig.appChannel, new XYCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                JSONObject object = new JSONObject();
                try {
                    object.put("succ", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(MainActivity.this, "领取奖励成功", Toast.LENGTH_SHORT).show();
                Log.i("onSDKGetPraiseGift", object.toString());
                callUnityFunction(kGetPraiseGiftSuccess, object.toString());
            }

            @Override
            public void onFail(int code, String msg) {
                JSONObject object = new JSONObject();
                try {
                    object.put("succ", false);
                    object.put("errorCode", code);
                    object.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i("onSDKGetPraiseGift", object.toString());
                callUnityFunction(kGetPraiseGiftFail, object.toString());
            }
        });
    }

    //-----------------------------------------------------------------------------

    public void sdkScanLogin() {
        // Delegates directly; this class attaches no callback of its own to the scan login.
        XYSdk.getInstance().SDKScanLogin(this);
    }

    /*游戏分享*/
    public void SDKShareGame(int sharePlatform, String imgPath) {
        // Runs on the UI thread. The image path goes to ShareSdk as a raw path and is not
        // converted through getFileUri.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Debug mode is switched on each time before sharing.
                ShareSdk.setDebug(true);
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.imageFilePath = imgPath;

                // Only a channel lock of exactly "DY" routes to shareToDY; any other value, or
                // none, uses the system share.
                if (!TextUtils.isEmpty(XyConfig.channelLock) && "DY".equals(XyConfig.channelLock)) {
                    ShareSdk.shareToDY(MainActivity.this, shareInfo, callback);
                } else {
                    ShareSdk.shareToSystem(MainActivity.this, shareInfo, callback);
                }
            }

        });
    }

    /**
     * A single shared callback serves both share routes. Complete and cancel send fixed text,
     * while error sends the library's message and shows it as a toast.
     */
    private ShareCallback callback = new ShareCallback() {
        @Override
        public void onComplete() {
            Log.e("share", "分享：分享完成");
            callUnityFunction(kSDKShareGameComplete, "分享：分享完成");
        }

        @Override
        public void onError(String msg) {
            Log.e("share", "分享：分享失败:" + msg);
            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            callUnityFunction(kSDKShareGameError, msg);
        }

        @Override
        public void onCancel() {
            Log.e("share", "分享：分享取消");
            callUnityFunction(kSDKShareGameCancel, "分享：分享取消");
        }
    };
}
