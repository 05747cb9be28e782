/*
 * XYSdk.roleReport reads it field by field; roleSum and itemType are ints, so they are sent as "0"
 * when unset.
 */
package com.xy.mid_common.config;

/**
 * 角色信息，随角色上报发往平台。
 */
public class RoleInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String level;
    public String createRoleTime;
    public String powerNum;
    public String gameVipLevel;
    public String gameMoney;
    public int roleSum;
    public String ext1;
    public int itemType;
    public String itemId;
}
