/*
 * An immutable record that pairs the game's product id and display name with the Google Play
 * product id. The constructor sets every field once, and the class offers only getters.
 */
package com.weibo.game.google.api;

/**
 * A good of the game: the game's product id, its name and the Google Play product id it is sold
 * under.
 */
public class GoogleGoods {
    private String cpProductId;
    private String name;
    private String googleProduceId;

    public GoogleGoods(String cpProductId, String name, String googleProduceId) {
        this.cpProductId = cpProductId;
        this.name = name;
        this.googleProduceId = googleProduceId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getName() {
        return name;
    }

    public String getGoogleProduceId() {
        return googleProduceId;
    }
}
