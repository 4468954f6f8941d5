/*
 * String constants shared by the push-notification code: the local-broadcast action and extra key
 * that MyFirebaseInstanceIDService uses to publish the token, plus strings named as topics and a
 * value named DEBUG.
 */
package com.lornelor.smarthunter.smarthunter.pushnotification;

public class NotificationConfig {
    public static final String BROADCAST_INENT_ACTION = "token_creation";
    public static final String TOKEN = "token";
    public static final String DEBUG = "_debug";

    public static final String TOPIC_TEST= "com.test";

    public static final String TOPIC_APP= "com.smarthunter";
    public static final String TOPIC_NEWS= "com.smarthunter_news";
    public static final String TOPIC_TECH_TIPS= "com.smarthunter_tech_tips";
    public static final String TOPIC_TESTING = "com.testing";
}
