package com.weibo.game.eversdk;

/**
 * SDK configuration
 */
public class Config {

    /**
     * Channel of this build. Sent with every request and part of IEverUser.userKey.
     */
    public static String CURRENT_CHANEL = "google";
}
