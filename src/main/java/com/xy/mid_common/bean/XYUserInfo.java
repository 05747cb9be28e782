/*
 * Built at channel login; id and token go along on platform requests.
 */
package com.xy.mid_common.bean;

/**
 * 当前登录的用户。
 */
public class XYUserInfo {
    public String id;
    public String token;
    //登录时间，单位秒
    public long loginTime;
    public String chGuid;
}
