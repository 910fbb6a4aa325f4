/*
 * Names the two ad channels, Facebook and Google.
 */
package com.weibo.game.ad.eversdk.enmu;

public enum AdChannel{
    FACEBOOK ,GOOGLE     ;
}
