package com.weibo.game.eversdk;

/**
 * Currency units.
 */

public class AFPayCurrencyUnit {

    /**
     * yuan
     */
    public static String yuan = "yuan";

    /**
     * point
     */
    public static String point = "point";
}
