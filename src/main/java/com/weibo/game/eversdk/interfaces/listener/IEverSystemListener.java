/*
 * Init and exit each report through a pair of callbacks; DefaultEverSystemListener is the fallback
 * that only logs them.
 */
package com.weibo.game.eversdk.interfaces.listener;

/**
 * Receives the outcome of SDK initialisation and of exit; failures carry a message.
 */
public interface IEverSystemListener {

    public void onInitSuccess();

    public void onInitFailed(String reason);

    public void onExitSuccess();

    public void onExitFailed(String reason);
}
