package com.brinotia.base.config;

public class BaseConstants {

    /**
     * Background music address; the app picks one at start.
     */
    public static String BGMUSIC_PATH;
}
