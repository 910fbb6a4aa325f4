/*
 * Receives the outcome of ad SDK initialization: success, or failure with a message.
 */
package com.weibo.game.ad.eversdk.interfaces;

public interface IAdEverSystemListener {
    public void initAdFailed(String msg);

    public void initAdSuccess();
}
