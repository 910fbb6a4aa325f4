/*
 * A plain holder of two ints that callers set one at a time; nothing checks that they are set
 * together or are non-negative.
 */
package com.weibo.game.ad.bean;

/**
 * Size of the banner a view holds, in dp. Both are 0 while no banner is held.
 */
public class GameAdSize {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
