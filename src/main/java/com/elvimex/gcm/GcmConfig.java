package com.elvimex.gcm;

/**
 * Push settings, written by the application at start.
 */
public class GcmConfig {
    public static String url;
    public static String senderId;
}
