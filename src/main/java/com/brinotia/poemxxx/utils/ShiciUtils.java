/*
 * Shares a poem through ShareDialog. The title wraps the poem title in 《》 followed by 赏析. The text
 * is the first three lines when the content has more than three lines, and the whole content
 * otherwise. The link is POETRY_ENJOY_BASEURL followed by the poem's oid.
 */
package com.brinotia.poemxxx.utils;

import android.app.Activity;

import com.brinotia.base.component.ShareDialog;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.model.PoetryInfo;

public class ShiciUtils {

    public static void sharePoetry(Activity context, PoetryInfo poetryInfo){
        String title = "《"+poetryInfo.getPoetryTitle()+"》赏析";
        String text = "";
        String poemCont = poetryInfo.getPoetryContent();
        String[] contStr = poemCont == null ? null : poemCont.split("\n");
        if(contStr != null && contStr.length > 3){
            // 只分享前三行
            for(int i = 0;i< contStr.length;i++){
                text = text +  contStr[i] + "\n" ;
                if(i >= 2){
                    break;
                }
            }
        }else{
            text = poetryInfo.getPoetryContent();
        }
        String url = HttpUrlConfig.POETRY_ENJOY_BASEURL + poetryInfo.getOid();
        new ShareDialog(context,title,text,url).show();
    }
}
