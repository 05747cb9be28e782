/*
 * Shared mutable statics that are read when each request is built, so values set later affect only
 * later requests.
 */
package com.xy.mid_common.config;

/**
 * 游戏与平台的全局配置：MyApp 写入包的配置，平台初始化写入开关。
 */
public class XyConfig {
    public static String gameId = "";
    public static String fgameId = "";
    public static String gameFlag = "";
    public static boolean isInit = true;
    public static boolean isFaInit = false;
    public static String payPackageName = "";
    public static String appId = "";
    public static String appVersion = "";
    public static String aid = "";
    public static String imei = "";
    public static String oaid = "";
    //订单与联运回包的 AES 密钥
    public static String verify_KEY = "xyverify_key_0001";
    public static String resourceId = "";
    //平台开关："0" 为关闭
    public static String is_login = "1";
    public static String is_pay = "1";
    public static String channelLock = "";
}
