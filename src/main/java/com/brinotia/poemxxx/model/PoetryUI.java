/*
 * Serializable user record with an open id, a nickname, two head image URLs and a follow flag, all
 * read and written through plain accessors.
 */
package com.brinotia.poemxxx.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class PoetryUI implements Serializable {

    private String weiXinOpenId;           // 用户的唯一标识
    private String name;                   // 用户昵称
    private String weiXinHeadImgUrl;       // 头像的微信链接
    private String localHeadImgUrl;        // 头像的本地链接
    /**
     * Defaults to false; the placeholder author built in PoetryInfo also sets it to false
     * explicitly.
     */
    private boolean followed;

    /**
     * Leaves every String null and followed false.
     */
    public PoetryUI() {
    }

    /**
     * Sets only the open id; the name and both image URLs stay null.
     */
    public PoetryUI(String weiXinOpenId) {
        this.weiXinOpenId = weiXinOpenId;
    }

    public String getWeiXinOpenId() {
        return weiXinOpenId;
    }

    public void setWeiXinOpenId(String weiXinOpenId) {
        this.weiXinOpenId = weiXinOpenId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeiXinHeadImgUrl() {
        return weiXinHeadImgUrl;
    }

    public void setWeiXinHeadImgUrl(String weiXinHeadImgUrl) {
        this.weiXinHeadImgUrl = weiXinHeadImgUrl;
    }

    public String getLocalHeadImgUrl() {
        return localHeadImgUrl;
    }

    public void setLocalHeadImgUrl(String localHeadImgUrl) {
        this.localHeadImgUrl = localHeadImgUrl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    @Override
    public String toString() {
        // Prints all five fields; PoetryInfo and PoetryCI embed this output in their own toString.
        return "PoetryUI{" +
                "weiXinOpenId='" + weiXinOpenId + '\'' +
                ", name='" + name + '\'' +
                ", weiXinHeadImgUrl='" + weiXinHeadImgUrl + '\'' +
                ", localHeadImgUrl='" + localHeadImgUrl + '\'' +
                ", followed=" + followed +
                '}';
    }
}
