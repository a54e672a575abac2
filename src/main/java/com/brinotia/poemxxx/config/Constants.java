/*
 * Holds coin amounts for the poem game and new users, plus a shared ExtraFeature that getExtras
 * creates on first use when the public field is still null.
 */
package com.brinotia.poemxxx.config;

import com.brinotia.utils.ExtraFeature;

public class Constants {
    public static ExtraFeature extras;//特色功能
    public static ExtraFeature getExtras(){
        if(extras==null){
            extras=new ExtraFeature();
        }
        return extras;
    }
    public static final int GOLD_POEM_GAME_WRONG=10;//陷阱扣除的金币
    public static final int GOLD_POEM_GAME_PASS=4;//每个具体试题奖励
    public static final int GOLD_POEM_GAME_TIP=50;//提示扣除的金币
    public static final int GOLD_NEWUSER = 500;//注册赠送
}
