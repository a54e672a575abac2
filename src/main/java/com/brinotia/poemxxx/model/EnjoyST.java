/*
 * Maps a search key string to one of eight enum constants, each with a distinct key and a display
 * name.
 */
package com.brinotia.poemxxx.model;

import android.text.TextUtils;

public enum EnjoyST {

    NEW("new", "最新"),
    DYNAMIC("dynamic", "动态"),
    HOT("hot", "总榜"),
    FOLLOW("follow", "关注"),
    MY("my", "我的"),
    USER("user","用户"),
    WEEK("week", "周榜"),
    MONTH("month", "月榜");;

    private String typeKey;
    private String typeName;

    private EnjoyST(String typeKey, String typeName) {
        this.typeKey = typeKey;
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /**
     * A null or empty key falls back to NEW. Otherwise the loop returns the constant whose key
     * matches exactly and case-sensitively, so "week" gives WEEK, while "Week" or any unlisted key
     * returns null.
     */
    public static EnjoyST getEnjoySearchType(String typeKey) {
        if (TextUtils.isEmpty(typeKey)) {
            return NEW;
        }
        EnjoyST enjoyST = null;
        EnjoyST[] types = EnjoyST.values();
        for (EnjoyST type : types) {
            if (type.getTypeKey().equals(typeKey)) {
                enjoyST = type;
                break;
            }
        }
        return enjoyST;
    }

}
