/*
 * Maps a type key to one of seven enum constants, each carrying a key and a display name, and
 * getType returns that display name.
 */
package com.brinotia.poemxxx.model;

import android.text.TextUtils;

public enum EnjoyPT {

    SHI_CI("shi_ci", "诗词"),
    XIAN_DAI_SHI("xian_dai_shi", "现代诗"),
    SAN_WEN("san_wen", "散文"),
    SUI_BI("sui_bi", "随笔"),
    ALL("", ""),
    FOLLOW_CLIENT("", "关注"),
    MINE_CLIENT("", "我的");

    private String typeKey;
    private String typeName;

    private EnjoyPT(String typeKey, String typeName) {
        this.typeKey = typeKey;
        this.typeName = typeName;
    }

    public String getType() {
        return typeName;
    }

    public String getTypeKey() {
        return typeKey;
    }

    /**
     * A null or empty key returns ALL before the loop. Otherwise the first constant whose key
     * equals the argument wins, and an unknown key returns null. FOLLOW_CLIENT and MINE_CLIENT
     * share the empty key with ALL, so this lookup never returns them.
     */
    public static EnjoyPT getEnjoyPoetryType(String typeKey) {
        if (TextUtils.isEmpty(typeKey)) {
            return ALL;
        }
        EnjoyPT enjoyPT = null;
        EnjoyPT[] types = values();
        for (EnjoyPT type : types) {
            if (type.getTypeKey().equals(typeKey)) {
                enjoyPT = type;
                break;
            }
        }
        return enjoyPT;
    }

}
