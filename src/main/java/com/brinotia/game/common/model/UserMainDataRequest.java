/*
 * Write-only holder for syncUserData's body: every field has a setter and none is read back in
 * this class, so unset ints stay 0 and unset strings null.
 */
package com.brinotia.game.common.model;

/**
 * The user's profile as it is synced to the rank server.
 */
public class UserMainDataRequest {
    private String deviceId;
    /**
     * An int like the one AppUtils.getVersionCode returns, which is 0 when the package cannot be
     * read.
     */
    private int version;
    private String avatar;
    private String nickName;
    private String comment;
    private int continueLoginDay;
    /**
     * A String, so its format is whatever the caller writes; nothing here parses it.
     */
    private String lastLoginDay;
    private String unionId;
    /**
     * A plain int; nothing here limits or increments it.
     */
    private int renameCount;
    private String telNumber;
    private String deviceName;
    /**
     * An int like the one AppUtils.getSystemVersionInt returns, the device's SDK level.
     */
    private int systemVersion;
    private String cityId;
    private String sex;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContinueLoginDay(int continueLoginDay) {
        this.continueLoginDay = continueLoginDay;
    }

    public void setLastLoginDay(String lastLoginDay) {
        this.lastLoginDay = lastLoginDay;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setRenameCount(int renameCount) {
        this.renameCount = renameCount;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSystemVersion(int systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
