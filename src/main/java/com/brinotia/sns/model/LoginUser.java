/*
 * Holds a signed-in user's ids and profile read-only; the constructor fills only unionid, openid
 * and nickname, and no shown code sets sex, city or headimgurl, so their getters return null.
 */
package com.brinotia.sns.model;

/**
 * A user as the sign-in (WeChat or QQ) hands it over.
 */
public class LoginUser {
    private String unionid;
    private String openid;
    private String nickname;
    private String sex;
    private String city;
    private String headimgurl;

    /**
     * Nothing is checked, so null ids are stored as given.
     */
    public LoginUser(String unionid, String openid, String nickname) {
        this.unionid = unionid;
        this.openid = openid;
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
