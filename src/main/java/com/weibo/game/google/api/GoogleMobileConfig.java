/*
 * A lazily created, process-wide holder of the goods list. getGoods returns the live list, so
 * every caller fills and reads the same instance.
 */
package com.weibo.game.google.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods the game sells on Google Play.
 */
public class GoogleMobileConfig {
    private static GoogleMobileConfig googleMobileConfig;
    private List<GoogleGoods> goods = new ArrayList<>();

    public static synchronized GoogleMobileConfig getInstance() {
        if (googleMobileConfig == null) {
            googleMobileConfig = new GoogleMobileConfig();
        }
        return googleMobileConfig;
    }

    public List<GoogleGoods> getGoods() {
        return goods;
    }
}
