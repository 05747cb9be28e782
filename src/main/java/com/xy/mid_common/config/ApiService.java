/*
 * Public, non-final statics. XYSdk reads them each time it builds a request, so assigning a new
 * value before a call changes where that call and all later ones go. Requests already sent are
 * unaffected.
 */
package com.xy.mid_common.config;

/**
 * XY 平台的接口地址与密钥。默认值只是占位，运行时指向实际的服务。
 */
public class ApiService {
    public static String init = "https://sdk.example/api/init";
    public static String checkUpdate = "https://sdk.example/api/update";
    public static String roleReport = "https://sdk.example/api/role";
    public static String cancelAccount = "https://sdk.example/api/cancel";
    public static String praise = "https://sdk.example/api/praise";
    public static String scanLogin = "https://sdk.example/api/scan";
    /**
     * Used as a base: showUserAgrement appends type with Uri.Builder, which keeps any query this
     * value already holds.
     */
    public static String userAgreement = "https://sdk.example/agreement";
    public static String helpService = "https://sdk.example/kefu";
    public static String publishsdkpay = "https://pay.example/api/publishsdk/pay";
    public static String fasdkpay = "https://pay.example/api/fasdk/pay";
    public static String xymdclick = "https://md.example/api/click";
    public static String funsion_aesKey = "xyfusion_key_0001";
    public static String funsionmd_aesKey = "xyfusionmd_key_01";
    public static String pay_signKey = "xypay_sign_key_01";
}
