package com.xy.fusion;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xy.txgx.yofun.mumu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "三国天下归心_mumuMumu";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.264.1133";
  public static final String appChannel = "mumu";
  public static final String cAppId = "";
  public static final String cAppKey = "";
  public static final String cAppPublKey = "";
  public static final String cAppSecret = "";
  public static final String cpMerchNo = "";
  public static final String cpPublishKey = "";
  public static final String channelFlag = "xy";
  public static final String channelId = "10313343";
  public static final int exchangeRate = 10;
  public static final boolean fenbao = false;
  public static final String gameFlag = "sgtxgx";
  public static final String gameId = "1129";
  public static final String game_adId = "26";
  public static final String game_channel = "710";
  public static final String game_opName = "xy3";
  public static final String game_pid = "11";
  public static final boolean isExit = true;
  public static final boolean isFaInit = false;
  public static final boolean isHWNewGame = true;
  public static final boolean isInit = true;
  public static final boolean isXYPlat = true;
  public static final boolean isYYBNewKey = true;
  public static final boolean isYYBZhiGou = false;
  public static final String merchantName = "";
  public static final String payPackageName = "com.xy.txgx.yofun.mumu";
  public static final String product_unit = "元";
  public static final String yyb_pay_key = "";
  public static final String FLAVOR_app = "三国天下归心_mumu";
  public static final String FLAVOR_channel = "mumu";
}
