/*
 * Receives login success, failure, cancellation and logout, each with the ext object supplied to
 * the triggering call.
 */
package com.weibo.game.eversdk.interfaces.listener;

import com.weibo.game.eversdk.core.EverUser;

public interface IEverLoginListener {

    public void onLoginSuccess(EverUser user, Object ext);

    public void onLoginFailed(String reason, Object ext);

    public void onLoginCancel(Object ext);

    public void onLogout(Object ext);
}
