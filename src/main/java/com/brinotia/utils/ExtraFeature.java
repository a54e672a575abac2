package com.brinotia.utils;

/**
 * Extra features sent with the splash properties (object storage keys).
 */
public class ExtraFeature {
    public String secretId;
    public String secretKey;
    public String bucket;
}
