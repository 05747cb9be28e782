/*
 * The game fills this object. recharge then overwrites sdkUid, sdkUname and faUserName with the
 * current user's id before passing it to ChannelPayUtil.
 */
package com.xy.mid_common.config;

/**
 * 一次支付的参数：游戏传入的部分与 SDK 从当前用户填入的部分。
 */
public class PayInfo {
    public String money;
    public String productId;
    public String productName;
    public String gameUid;
    public String orderId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String callbackUrl;
    /**
     * Only purchaseType starts as an empty string; every other field is null until set.
     */
    public String purchaseType = "";
    public String extra1;
    public String extra2;
    public String extra3;
    public String sdkUid;
    public String sdkUname;
    public String sdkNickName;
    public String sdkPhone;
    public String faUserName;
    public String faplat_id;
    public String faplat_gid;
    public String dyRiskControlInfo;
    public String yyb_openid;
    public String yyb_openkey;
    public String yyb_logintype;
    public String yyb_pf;
    public String yyb_pfkey;
    public String yyb_zoneid;
}
