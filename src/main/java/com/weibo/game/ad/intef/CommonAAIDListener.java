/*
 * Receives the advertising id string that AAIDUtil delivers after its background lookup.
 */
package com.weibo.game.ad.intef;

public interface CommonAAIDListener<T>{
     void loadAAID(String data);
}
