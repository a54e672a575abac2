/*
 * Mutable static settings for answer counts, game-over display, the masking character and a
 * refresh time.
 */
package com.brinotia.poemxxx.config;

public class VideoAdConfig {
    public static int hardAnswerNum = 4;
    public static int simpleAnswerNum = 2;
    public static boolean ogGameOverShow = true;
    public static String hideTextInstead = "？";//替代被遮盖文字的字符
    public static int answerRefreshTime = 60000;
}
