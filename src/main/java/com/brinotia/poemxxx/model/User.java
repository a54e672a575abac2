/*
 * Profile figures for a user centre page, read-only: identity, name, avatar, whether the viewer
 * follows the user, and the user's follow, fan and work counts.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;

/**
 * 用户中心信息
 */
public class User implements Serializable {
    private String weiXinOpenId;       // 用户的唯一标识
    private String name;               // 用户昵称
    private String weiXinHeadImgUrl;   // 头像
    /**
     * Relative to whoever is viewing, not to this user.
     */
    private boolean followed;          // 查看者是否已关注
    private int followCount;           // 关注数
    private int fansCount;             // 粉丝数
    private int poetryCount;           // 作品数

    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }

    public String getName() {
        return name;
    }

    public boolean isFollowed() {
        return followed;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getPoetryCount() {
        return poetryCount;
    }
}
