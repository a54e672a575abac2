/*
 * Extends UserMetaData with account, login, level and gold figures for a user, plus a linked
 * OtherGameModel, all behind plain getters and setters. The public String constants give a table
 * name and key names for callers; this class never reads them itself. isReloginNeeded is the only
 * method with logic: it checks the stored weiXinOpenId and the inherited unionId, and it does not
 * consult the separate relogin int. Apart from grade and normalChainLevel, which start at 1, every
 * number starts at 0 and every reference starts at null.
 */
package com.brinotia.poemxxx.model;

import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.StringUtil;
import com.brinotia.game.common.model.OtherGameModel;

import java.io.Serializable;

public class InfoBean extends UserMetaData implements Serializable {

    public static final String TABLE = "info";

    /**
     * Several of these key names match fields declared here, such as version, id, device, rename,
     * grade, level, normalChainLevel and relogin. Others, like gold, comment or lastDay, have no
     * field of that exact name in this class.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_UNIONID = "unionid";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_GRADE = "grade";
    public static final String KEY_NORMAL_CHAIN_LEVEL = "normalChainLevel";
    public static final String KEY_COMMENT_COIN = "commentCoin";
    public static final String KEY_GOLD = "gold";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_LAST_DAY = "lastDay";
    public static final String KEY_CONTINUE_DAY = "continueDay";
    public static final String KEY_RENAME = "rename";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_RELOGIN = "relogin";

    private int goldDay;
    private int goldWeek;
    private int goldMonth;

    private String id;

    private String device;
    private String systemVersion;
    private String lastLoginDay;
    private int continueLoginDay;
    private int rename;
    private String version;
    private String phoneNumber;

    // 等级
    private int grade = 1;
    /**
     * The starting values are grade 1 (set on the line above), level 0 and normalChainLevel 1, so
     * a newly built object is not all zeros.
     */
    private int level = 0;
    private int normalChainLevel = 1;

    /**
     * Stored and exposed as a plain int; isReloginNeeded below does not read it.
     */
    private int relogin;

    private String weiXinOpenId;
    private int rank;
    private OtherGameModel gameInfo;

    /**
     * Returns true when weiXinOpenId starts with "oev", or when the inherited unionId starts with
     * "oYs" or "oev"; otherwise it returns false. Each value goes through StringUtil.isEmpty
     * first, so startsWith runs only on values that this check does not treat as empty. Example:
     * weiXinOpenId "abc" with unionId "oYs123" gives true through the second branch, while two
     * empty values give false.
     */
    public boolean isReloginNeeded() {
        if (!StringUtil.isEmpty(weiXinOpenId) && weiXinOpenId.startsWith("oev")) {
            return true;
        }
        if (!StringUtil.isEmpty(unionId) && (unionId.startsWith("oYs") || unionId.startsWith("oev"))) {
            return true;
        }
        return false;
    }

    public int getGoldDay() {
        return goldDay;
    }

    public void setGoldDay(int goldDay) {
        this.goldDay = goldDay;
    }

    public int getGoldWeek() {
        return goldWeek;
    }

    public void setGoldWeek(int goldWeek) {
        this.goldWeek = goldWeek;
    }

    public int getGoldMonth() {
        return goldMonth;
    }

    public void setGoldMonth(int goldMonth) {
        this.goldMonth = goldMonth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNormalChainLevel() {
        return normalChainLevel;
    }

    public void setNormalChainLevel(int normalChainLevel) {
        this.normalChainLevel = normalChainLevel;
    }

    public String getLastLoginDay() {
        return lastLoginDay;
    }

    public void setLastLoginDay(String lastLoginDay) {
        this.lastLoginDay = lastLoginDay;
    }

    public int getContinueLoginDay() {
        return continueLoginDay;
    }

    public void setContinueLoginDay(int continueLoginDay) {
        this.continueLoginDay = continueLoginDay;
    }

    public int getRename() {
        return rename;
    }

    public void setRename(int rename) {
        this.rename = rename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }

    public void setWeiXinOpenId(String weiXinOpenId) {
        this.weiXinOpenId = weiXinOpenId;
    }

    public OtherGameModel getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(OtherGameModel gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getRelogin() {
        return relogin;
    }

    public void setRelogin(int relogin) {
        this.relogin = relogin;
    }
}
