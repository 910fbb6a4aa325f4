/*
 * Callback that hands over a single AAID string.
 */
package com.weibo.game.google.interf;

public interface CommonAAIDListener {
    void loadAAID(String aaid);
}
