/*
 * Gets channel payment parameters for a game purchase in two network stages and hands them to the
 * caller as a Bundle. startPay copies the PayInfo fields into the shared singleton's fields. Then,
 * depending on XyConfig.isInit and XyConfig.isFaInit, it asks one or both order endpoints for an
 * order, and each successful reply feeds preparePay, which signs a parameter map and requests the
 * final order from the returned pay URL. Stage-one failures report -102 and stage-two failures
 * report -101 through MidCallback.onFail, and most failures also send an encrypted tracking
 * request through xytracking. The later stages read the shared fields when each reply arrives, so
 * they reflect the most recent startPay call.
 */
package com.xy.mid_common.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.mid_common.bean.EData;
import com.xy.mid_common.bean.OrderInfo;
import com.xy.mid_common.bean.XYCommonResp;
import com.xy.mid_common.bean.XYCreateOrder;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ApiService;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.XyConfig;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.HttpParams;
import com.ys.soul.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 渠道支付
 */
public class ChannelPayUtil {

    /**
     * Single instance created by getInstance; every pay flow reads and writes its fields.
     */
    private static ChannelPayUtil instance;
    /**
     * Chooses env "dev" or "pro" in the yyb branch of preparePay; it starts false, which gives
     * "pro".
     */
    private boolean isYYBDev = false;
    /**
     * Channel name copied from ChannelConfig.appChannel in startPay. preparePay compares it with
     * fixed names such as "360", "xiaoqi" or "yyb" to choose extra parameters, and a null value
     * adds none.
     */
    private String from;
    private String app_uid;
    private String app_uname;
    private String channel_uname;
    private String channel_uphone;
    private String extra1;
    private String extra2;
    /**
     * Public field written from outside and sent as xattach in both order queries; when it is
     * null, string concatenation puts the text "null" into the query.
     */
    public String xattach;
    /**
     * PayInfo of the latest startPay; preparePay reads roleName, callbackUrl and the
     * channel-specific fields from it only when the order reply arrives.
     */
    private PayInfo mPayInfo = new PayInfo();
    /**
     * Supplies chGuid, which startPay copies into game_guid for the xiaoqi channel.
     */
    private XYUserInfo usr = new XYUserInfo();
    private String productName = "";
    private String game_guid = "";

    private ChannelPayUtil() {

    }



    /**
     * Call this before startPay, because game_guid is read from usr only inside startPay; a user
     * set afterwards does not reach a pay already begun.
     */
    public void setUsr(XYUserInfo usr) {
        this.usr = usr;
    }

    /**
     * Creates the instance on the first call; later calls return the same object, so all pays
     * share its fields.
     */
    public static ChannelPayUtil getInstance() {
        if (instance == null) {
            instance = new ChannelPayUtil();
        }
        return instance;
    }

    /**
     * 开始支付
     */
    public void startPay(final Context context, PayInfo payInfo, final MidCallback callback) {
        // These copies are not passed along as arguments; preparePay reads them later, inside the
        // network callbacks.
        this.mPayInfo = payInfo;
        this.app_uname = mPayInfo.sdkUname;
        this.extra1 = mPayInfo.extra1;
        this.extra2 = mPayInfo.extra2;
        this.app_uid = mPayInfo.sdkUid;
        this.from = ChannelConfig.appChannel;
        channel_uname = mPayInfo.sdkNickName;
        channel_uphone = mPayInfo.sdkPhone;
        this.productName = payInfo.productName;
        this.game_guid = usr.chGuid;
        // The two flags are checked independently. With both true, two orders are requested and
        // callback can receive two results; with neither true, nothing is sent and callback is
        // never called.
        if (XyConfig.isInit) {
            // XyConfig.appId arrives as account_id and extra1 as attach.
            whichPay(context, XyConfig.gameId, XyConfig.appId, mPayInfo.gameUid, mPayInfo.roleId, mPayInfo.roleName,
                    mPayInfo.productId, mPayInfo.serverId, mPayInfo.money, mPayInfo.orderId, from, XyConfig.payPackageName, extra1, callback);

        }
        if (XyConfig.isFaInit) {
            // The fa path adds the fa user name, plat_id, plat_gid and the product name from
            // PayInfo.
            fasdkwhichPay(context, XyConfig.gameId, XyConfig.appId, mPayInfo.gameUid, mPayInfo.roleId, mPayInfo.roleName,
                    mPayInfo.productId, mPayInfo.serverId, mPayInfo.money, mPayInfo.orderId, from, XyConfig.payPackageName, mPayInfo.faUserName,
                    mPayInfo.faplat_id, mPayInfo.faplat_gid, payInfo.productName, callback);
        }

    }

    /**
     * 创建订单
     */
    private void whichPay(final Context context, String game_id, String account_id, String uid, final String role_id, String role_name,
                          String product_id, String sid, String money, final String app_order_id, String from, final String
                                  packageName, String attach,
                          final MidCallback callback) {
        // Seconds since the epoch as text; for example, 12345678 ms gives "12345". The same value
        // is the encryption's time input and is also sent as t next to the ciphertext o.
        String time = "" + System.currentTimeMillis() / 1000;
        String orders = "";
        try {
            // The role id goes out as openuid and the role name as app_user_name; attach, which
            // startPay fills with extra1, goes out as extra.
            String aes = AesUtil.Encrypt("gameid=" + game_id + "&uid=" + uid + "&openuid=" + role_id + "&product_id=" + product_id
                    + "&sid=" + sid + "&money=" + money + "&app_user_name=" + role_name + "&app_order_id="
                    + app_order_id + "&package=" + packageName + "&version=" + XyConfig.appVersion +
                    "&from=" + from + "&adver_appid=" + account_id+"&pf_channleId="+ ChannelConfig.pf_channleId+"&huawei_appid="
                    +ChannelConfig.huawei_appid+"&huawei_callback="+ChannelConfig.huawei_callback+"&huawei_ext="+ChannelConfig.huawei_ext+"&huawei_referre_ext="
                    +ChannelConfig.huawei_referre_ext+"&xattach="+xattach+"&extra="+attach, XyConfig.verify_KEY, time);
            // If encryption or encoding throws, orders stays "" and the request below is still
            // sent with an empty o.
            orders = URLEncoder.encode(aes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Effectively final copy so the anonymous callback can put the ciphertext into tracking
        // URLs.
        final String finalOrders = orders;
        // Stage one of the isInit path is a GET to publishsdkpay with the URL-encoded ciphertext o
        // and the time t; the JSON body is parsed as XYCommonResp wrapping XYCreateOrder.
        Soul.loopGet(ApiService.publishsdkpay).params("o", orders).params("t", time)
                .execute(new JsonCallback<XYCommonResp<XYCreateOrder>>(new TypeToken<XYCommonResp<XYCreateOrder>>() {
                }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<XYCreateOrder>> response) {
                        if (response.body().isSuccess()) {
                            XYCreateOrder data = response.body().result;
                            // Stored globally before stage two starts; resource_id is also passed
                            // to preparePay directly.
                            XyConfig.resourceId = data.resource_id;
                            // XyConfig.gameId fills both app_key and game_type, and the server's
                            // order_id becomes wp_pid. mPayInfo.callbackUrl goes out as
                            // app_callback_url and the server's callback_url as callback_url.
                            preparePay(context, data.payurl, data.pay_entrance, data.resource_id, role_id, mPayInfo.callbackUrl, app_order_id,
                                    product_id, money, XyConfig.gameId, data.callback_url, data.order_id, data.product_name, XyConfig.gameId, uid, sid,packageName,
                                    callback);
                        } else {
                            // A server refusal is reported and tracked only when callback is
                            // non-null. The tracking URL is the endpoint followed directly by the
                            // ciphertext and then the time, with no separators.
                            if (callback != null) {
                                callback.onFail(-102, response.body().msg);
                                try {
                                    // Any exception from tracking is caught and dropped, so it
                                    // does not escape the network callback after the failure has
                                    // been reported.
                                    xytracking(context, ApiService.publishsdkpay + finalOrders +time, uid,
                                            "获取硬核渠道支付参数失败", app_uid);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<XYCommonResp<XYCreateOrder>> response) {
                        super.onError(response);
                        // Transport or parse errors give -102 with the exception's text, or "null"
                        // when the response holds no exception.
                        callback.onFail(-102, String.valueOf(response.getException()));
                        try {
                            xytracking(context, ApiService.publishsdkpay + finalOrders +time, uid,
                                    "获取硬核渠道支付参数失败onError", app_uid);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 支付接口
     */
    private void fasdkwhichPay(final Context context, String gameid, String adver_appid, String uid, String role_id, String role_name,
                               String product_id, String sid, String money, final String app_order_id, String from, final String packageName,
                               String username, String plat_id, String plat_gid, String product_name, final MidCallback callback) {
        // appId arrives here as adver_appid. extra1 and extra2 are joined with no separator, so
        // "a1" and "b2" give attach=a1b2.
        String aesurl = StringUtils.AESencryption(context,
                new StringBuilder("&gameid=" + gameid + "&uid=" + uid + "&role_id=" + role_id + "&product_id=" + product_id
                        + "&sid=" + sid + "&money=" + money + "&role_name=" + role_name + "&app_order_id="
                        + app_order_id + "&package=" + packageName + "&version=" + XyConfig.appVersion + "&from=" + from
                        + "&adver_appid=" + adver_appid + "&attach=" + extra1 + extra2
                        + "&adver_aid=" + XyConfig.aid + "&plat_id=" + plat_id + "&plat_gid=" + plat_gid
                        + "&username=" + username + "&equip=" + XyConfig.imei + "&oaid=" + XyConfig.oaid + "&product_name=" + product_name + "&xattach=" + xattach),
                ApiService.fasdkpay, ApiService.funsion_aesKey);
        // aesurl, built by StringUtils.AESencryption from the fasdkpay endpoint and the encrypted
        // query, is used as the complete request URL, so no params are added here. The query also
        // carries aid, imei, oaid, the plat ids and the user name.
        Soul.loopGet(aesurl)
                .execute(new JsonCallback<XYCommonResp<EData>>(new TypeToken<XYCommonResp<EData>>() {
                }) {
                    @Override
                    public void onSuccess(Response<XYCommonResp<EData>> response) {
                        if (response.body().isSuccess()) {
                            // EData carries the encrypted order in o and its time input in t.
                            EData data = response.body().result;
                            String res = null;
                            try {
                                // The reply is encrypted the same way as whichPay's request:
                                // ciphertext in o, its time input in t, key verify_KEY. If
                                // decryption throws, res stays null and the order fails.
                                res = AesUtil.Decrypt(data.o, XyConfig.verify_KEY, data.t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Logs the decrypted order text, which is null when decryption failed.
                            LogUtil.e("====pay" + res);
                            // Gson returns null for null input, so a failed decrypt reaches the
                            // -102 branch below; malformed JSON makes fromJson throw instead.
                            XYCreateOrder orderdata = new Gson().fromJson(res, XYCreateOrder.class);
                            // This failure path sends no tracking request, unlike the
                            // server-refusal and error paths.
                            if (orderdata == null) {
                                callback.onFail(-102, "获取联运渠道支付参数失败");
                                return;
                            }
                            // From here the flow matches whichPay's success path, with the same
                            // argument mapping into preparePay.
                            XyConfig.resourceId = orderdata.resource_id;
                            preparePay(context, orderdata.payurl, orderdata.pay_entrance, orderdata.resource_id,
                                    role_id, mPayInfo.callbackUrl, app_order_id, product_id,
                                    money, XyConfig.gameId, orderdata.callback_url, orderdata.order_id,
                                    orderdata.product_name, XyConfig.gameId, uid, sid,
                                    packageName, callback);
                        } else {
                            if (callback != null) {
                                callback.onFail(-102, response.body().msg);
                                try {
                                    // Tracks with the full encrypted request URL rather than the
                                    // plain query.
                                    xytracking(context, aesurl, uid, "获取联运渠道支付参数失败", app_uid);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<XYCommonResp<EData>> response) {
                        super.onError(response);
                        // Same -102 code and exception text as whichPay's error path.
                        callback.onFail(-102, String.valueOf(response.getException()));
                        try {
                            xytracking(context, aesurl, uid, "获取联运渠道支付参数失败onError", app_uid);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 创建支付中心订单和签名
     */
    private void preparePay(final Context context, String payUrl, String action, final String resource_id,
                            final String open_uid, String app_callback_url, final String app_order_id, final String product_id,
                            final String pay_rmb, String app_key, String callback_url, final String wp_pid, String product_name, String game_type,
                            final String uid, final String sid, final String packageName, final MidCallback callback) {
        //签名
        Map<String, Object> map = new HashMap<>();
        // The sign sent in params is computed over this map alone, so the map and the params below
        // must hold the same keys with the same values. Any key added to one must be added to the
        // other.
        map.put("app_extra1", extra1);
        map.put("app_extra2", extra2);
        map.put("pay_rmb", pay_rmb);
        map.put("device_type", "android");
        map.put("product_name", product_name);
        map.put("pkg_name", packageName);
        map.put("sid", sid);
        map.put("app_key", app_key);
        map.put("openuid", open_uid);
        map.put("product_id", product_id);
        map.put("package_name", packageName);
        map.put("resource_id", resource_id);
        map.put("imei", XyConfig.imei);
        map.put("app_order_id", app_order_id);
        map.put("action", action);
        map.put("app_callback_url", app_callback_url);
        map.put("callback_url", callback_url);
        map.put("wp_pid", wp_pid);
        map.put("game_type", game_type);
        map.put("uid", uid);
        // channel_uid comes from the app_uid field, which startPay fills from PayInfo.sdkUid, not
        // from the uid argument.
        map.put("channel_uid", app_uid);
        map.put("app_user_name", mPayInfo.roleName);
        // At most one branch adds channel-specific keys, chosen by the from field, and an unlisted
        // or null channel adds none. For example, "jinli" adds channel_uname and channel_uphone,
        // while "360" adds only app_uname.
        if (from != null && (from.equals("360") || from.equals("meizu") || from.equals("nubia"))) {
            map.put("app_uname", app_uname);
        } else if (from != null && from.equals("xiaoqi")) {
            map.put("subject", productName);
            map.put("game_guid", game_guid);
        } else if (from != null && (from.equals("jinli") || from.equals("lenovo"))) {
            map.put("channel_uname", channel_uname);
            map.put("channel_uphone", channel_uphone);
        } else if (from != null && from.equals("kuaishou")) {
            // kuaishou takes the role and goods data straight from mPayInfo, with extra3 sent as
            // channel_id.
            map.put("roleName", mPayInfo.roleName);
            map.put("roleLevel", mPayInfo.roleLevel);
            map.put("goodsName", mPayInfo.productName);
            map.put("channel_id", mPayInfo.extra3);
        }else if(from != null && from.equals("douyin")){
            map.put("risk_control_info", mPayInfo.dyRiskControlInfo);
        }else if(from != null && from.equals("yyb")){
            // yyb sends the open key under the name paytoken.
            map.put("openid", mPayInfo.yyb_openid);
            map.put("paytoken", mPayInfo.yyb_openkey);
            map.put("login_type", mPayInfo.yyb_logintype);
            map.put("pf", mPayInfo.yyb_pf);
            map.put("pfkey", mPayInfo.yyb_pfkey);
            map.put("zoneid", mPayInfo.yyb_zoneid);

            if(isYYBDev){
                map.put("env", "dev");
            }else{
                map.put("env", "pro");
            }
        }

        // only the keys are logged, the values hold tokens
        LogUtil.e("preparePay:" + map.keySet());
        // SignUtil.getPaySign receives the whole map; "sign" itself is added only to params.
        String sign = SignUtil.getPaySign(map);

        // Query parameters for the pay URL. They are put in a different order from the map but use
        // the same 22 keys, plus sign.
        HttpParams params = new HttpParams();
        params.put("action", action);
        params.put("app_extra1", extra1);
        params.put("app_extra2", extra2);
        params.put("resource_id", resource_id);
        params.put("app_callback_url", app_callback_url);
        params.put("app_order_id", app_order_id);
        params.put("package_name", packageName);
        params.put("pkg_name", packageName);
        params.put("device_type", "android");
        params.put("product_id", product_id);
        params.put("openuid", open_uid);
        params.put("pay_rmb", pay_rmb);
        params.put("imei", XyConfig.imei);
        params.put("app_key", app_key);
        params.put("callback_url", callback_url);
        params.put("wp_pid", wp_pid);
        params.put("product_name", product_name);
        params.put("game_type", game_type);
        params.put("uid", uid);
        params.put("sid", sid);
        params.put("channel_uid", app_uid);
        params.put("app_user_name", mPayInfo.roleName);
        params.put("sign", sign);
        // Mirrors the branch chain of the map above, key for key; keep the two chains in step.
        if (from != null && (from.equals("360") || from.equals("meizu") || from.equals("nubia"))) {
            params.put("app_uname", app_uname);
        } else if (from != null && from.equals("xiaoqi")) {
            params.put("subject", productName);
            params.put("game_guid", game_guid);
        } else if (from != null && (from.equals("jinli") || from.equals("lenovo"))) {
            params.put("channel_uname", channel_uname);
            params.put("channel_uphone", channel_uphone);
        } else if (from != null && from.equals("kuaishou")) {
            params.put("roleLevel", mPayInfo.roleLevel);
            params.put("roleName", mPayInfo.roleName);
            params.put("goodsName", mPayInfo.productName);
            params.put("channel_id", mPayInfo.extra3);
        }else if(from != null && from.equals("douyin")){
            params.put("risk_control_info", mPayInfo.dyRiskControlInfo);
        }else if(from != null && from.equals("yyb")){
            params.put("openid", mPayInfo.yyb_openid);
            params.put("paytoken", mPayInfo.yyb_openkey);
            params.put("login_type", mPayInfo.yyb_logintype);
            params.put("pf", mPayInfo.yyb_pf);
            params.put("pfkey", mPayInfo.yyb_pfkey);
            params.put("zoneid", mPayInfo.yyb_zoneid);

            if(isYYBDev){
                params.put("env", "dev");
            }else{
                params.put("env", "pro");
            }

        }
        // Stage two is a GET to the pay URL supplied by stage one, and the body is parsed as
        // OrderInfo.
        Soul.loopGet(payUrl).params(params)
                .execute(new JsonCallback<OrderInfo>(new TypeToken<OrderInfo>() {
                }) {
                    @Override
                    public void onSuccess(Response<OrderInfo> response) {
                        OrderInfo resp = response.body();
                        // Success needs both the success flag and a non-null data object; anything
                        // else reports -101.
                        if (resp.isSuccess() && resp.data != null) {
                            LogUtil.e("xyy order id==" + resp.data.orderId);
                            // Every value is stored as a string. Some fields are renamed:
                            // callBackUrl becomes notify_url, tokenId becomes token_id and payType
                            // becomes pay_type.
                            Bundle extras = new Bundle();
                            extras.putString("orderId", resp.data.orderId);
                            extras.putString("amount", resp.data.amount);
                            extras.putString("signature", resp.data.signature);
                            extras.putString("notifyUrl", resp.data.notifyUrl);
                            extras.putString("order_amount", resp.data.order_amount);
                            extras.putString("productDesc", resp.data.productDesc);
                            extras.putString("productName", resp.data.product_name);
                            extras.putString("order_amount", resp.data.order_amount);
                            extras.putString("openid", resp.data.openid);
                            extras.putString("sdk_params", resp.data.sdk_params);
                            extras.putString("price", resp.data.price);
                            extras.putString("notify_url", resp.data.callBackUrl);
                            extras.putString("order_token", resp.data.order_token);
                            extras.putString("token_id", resp.data.tokenId);
                            extras.putString("sign", resp.data.sign);
                            extras.putString("product_name", resp.data.product_name);
                            extras.putString("product_id", resp.data.product_id);
                            extras.putString("create_time", resp.data.create_time);
                            extras.putString("cp_order_id", resp.data.cp_order_id);
                            extras.putString("product_per_price", resp.data.product_per_price);
                            extras.putString("product_subject", resp.data.product_subject);
                            extras.putString("total_price", resp.data.total_price);
                            extras.putString("app_id", resp.data.app_id);
                            extras.putString("buy_amount", resp.data.buy_amount);
                            extras.putString("pay_type", resp.data.payType);
                            extras.putString("product_body", resp.data.product_body);
                            extras.putString("product_unit", resp.data.product_unit);
                            extras.putString("sign_type", resp.data.sign_type);
                            extras.putString("user_info", resp.data.user_info);
                            extras.putString("uid", resp.data.uid);
                            // Appending "" turns the value into text, so a null becomes the string
                            // "null" instead of a null entry; the same holds for extra_data below.
                            extras.putString("channel_order_info", resp.data.channel_order_info+"");
                            extras.putString("cp_order_sign", resp.data.cp_order_sign);
                            extras.putString("data_timestamp", resp.data.data_timestamp);
                            extras.putString("product_des", resp.data.product_des);
                            extras.putString("number", resp.data.number);
                            extras.putString("game_orderid", resp.data.game_orderid);
                            extras.putString("game_price", resp.data.game_price);
                            extras.putString("game_sign", resp.data.game_sign);
                            extras.putString("subject", resp.data.subject);
                            extras.putString("game_guid", resp.data.game_guid);
                            extras.putString("game_area", resp.data.game_area);
                            extras.putString("userIp", resp.data.userIp);
                            extras.putString("extra_data", resp.data.extra_data+"");

                            // Success is reported once, with the complete Bundle.
                            callback.onSuccess(extras);
                        } else {
                            callback.onFail(-101, "获取支付参数失败");
                            try {
                                // The tracking URL is the pay URL plus the URL-encoded text of
                                // params, sign included.
                                String encodedParams = URLEncoder.encode(params.toString(), "UTF-8");
                                xytracking(context, payUrl + "?" + encodedParams, uid, "获取支付中心请求参数失败", app_uid);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(Response<OrderInfo> response) {
                        super.onError(response);
                        // Uses the same -101 code and message as a refused order; the exception
                        // text is not passed on here.
                        callback.onFail(-101, "获取支付参数失败");
                        try {
                            String encodedParams = URLEncoder.encode(params.toString(), "UTF-8");
                            xytracking(context, payUrl + "?" + encodedParams, uid, "获取支付中心参数失败onError", app_uid);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 打点
     *
     * @param url
     * @param msg
     */
    private void xytracking(Context context, String url, String uid, String msg, String app_uid) {
        // Encrypts the tracking query into a xymdclick URL with its own key, funsionmd_aesKey; uid
        // is also sent unencrypted as u.
        String aesurl = StringUtils.AESencryption(context,
                new StringBuilder("&url=" + url + "&uid=" + uid + "&msg=" + msg + "&channel_uid=" + app_uid + "&fgameid=" + XyConfig.fgameId),
                ApiService.xymdclick, ApiService.funsionmd_aesKey);
        // The success body is ignored and no error handler is overridden, so a failed tracking
        // request changes nothing in the pay flow.
        Soul.loopGet(aesurl).params("u", uid).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }
}
