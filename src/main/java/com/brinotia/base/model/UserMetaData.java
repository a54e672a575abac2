/*
 * Serializable, so a whole profile can travel in an Intent extra or be written out as one object.
 * isLoggin and isForbidden derive state from the stored strings; every other member is a plain
 * getter or setter. Fields start as null, and gold starts at 0, until they are set or parsed.
 */
package com.brinotia.base.model;

import com.brinotia.base.util.StringUtil;

import java.io.Serializable;

/**
 * The user's profile as the framework and the servers see it (Gson maps these field names).
 */
public class UserMetaData implements Serializable {

    /**
     * Protected, so subclasses can read and set it directly; login state depends on this field
     * alone.
     */
    protected String unionId;
    /**
     * Gson maps JSON keys to these private field names, so renaming a field changes the key it
     * reads and writes.
     */
    private int gold;
    private String nickName;
    private String avatar;
    private String comment;
    private String adminRoles;
    /**
     * Role names run together, e.g. "MSG" when the user may not post messages.
     */
    private String forbiddenRoles;
    private String deviceId;
    private String titleName;
    private String cityId;
    private String sex;

    /**
     * Logged in when a union id is stored.
     */
    public boolean isLoggin() {
        return !StringUtil.isEmpty(unionId);
    }

    public boolean isForbidden(String role) {
        // This is a substring test: with forbiddenRoles "MSGSHARE", isForbidden("MSG") is true; a
        // null forbiddenRoles forbids nothing.
        return forbiddenRoles != null && forbiddenRoles.contains(role);
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdminRoles() {
        return adminRoles;
    }

    public void setAdminRoles(String adminRoles) {
        this.adminRoles = adminRoles;
    }

    public String getForbiddenRoles() {
        return forbiddenRoles;
    }

    public void setForbiddenRoles(String forbiddenRoles) {
        this.forbiddenRoles = forbiddenRoles;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
