/*
 * One user entry in a follow or fans list. It has only getters and no constructor arguments, so
 * its fields are filled only by deserialization.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;

/**
 * 关注/粉丝列表中的一位用户
 */
public class FollowFP implements Serializable {
    private String weiXinOpenId;       // 用户的唯一标识
    private String name;               // 用户昵称
    private String country;            // 国籍
    private String province;           // 省份
    private String city;               // 城市
    /**
     * Sex is kept as a code string; any value other than "1" or "2" means unknown.
     */
    private String sex;                // 性别: "1" 男, "2" 女, 其他未知
    private String weiXinHeadImgUrl;   // 头像

    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getWeiXinHeadImgUrl() {
        return weiXinHeadImgUrl;
    }
}
