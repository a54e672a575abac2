package com.brinotia.timeline.util;

/**
 * Object storage settings for image upload, filled from the splash extras.
 */
public class CosUtils {
    public static String secretId;
    public static String secretKey;
    public static String BUCKET_NAME;
}
