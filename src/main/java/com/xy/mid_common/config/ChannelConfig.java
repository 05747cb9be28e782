/*
 * Channel settings as public statics that start empty, false or a fixed number. XYSdk sends
 * appChannel with init and the update check, so it must be set before either runs.
 */
package com.xy.mid_common.config;

/**
 * 渠道配置，由 MyApp 从 BuildConfig 写入。
 */
public class ChannelConfig {
    /**
     * If left empty, it is still sent, as an empty channel parameter.
     */
    public static String appChannel = "";
    public static String cAppId = "";
    public static String cAppKey = "";
    public static String cAppSecret = "";
    public static String cAppPublKey = "";
    public static String xyChannelId = "";
    public static String productUnit = "";
    public static boolean huawei_fenbao = false;
    public static boolean isHWNewGame = false;
    public static String game_channel = "";
    public static boolean isYYBNewKey = false;
    public static int exchangeRate = 10;
    public static String cpMerchNo = "";
    public static String cpPublishKey = "";
    public static boolean isYYBZhiGou = false;
    public static String yybPayKey = "";
    public static int screenOrientation = 0;
    public static String pf_channleId = "";
    public static String huawei_appid = "";
    public static String huawei_callback = "";
    public static String huawei_ext = "";
    public static String huawei_referre_ext = "";
}
