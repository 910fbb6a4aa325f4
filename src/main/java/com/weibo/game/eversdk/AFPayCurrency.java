package com.weibo.game.eversdk;

/**
 * A collection of currency abbreviations.
 */
public class AFPayCurrency {
    /**
     * USD
     */
    public static final String USD = "USD";

    /**
     * EUR
     */
    public static final String EUR = "EUR";

    /**
     * KRW
     */
    public static final String KRW = "KRW";

    /**
     * JSY
     */
    public static final String JSY = "JSY";

    /**
     * TWD
     */
    public static final String TWD = "TWD";

    /**
     * HKD
     */
    public static final String HKD = "HKD";
}
