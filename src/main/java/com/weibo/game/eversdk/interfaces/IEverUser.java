/*
 * Declares the account contract: login variants, logout and login state, game-user reporting, a
 * personal center and bind dialog, and analytics event hooks. Implementations report login
 * outcomes to the listener given to setLoginListener. userKey names the cache entry that
 * OfflineEverUserImpl reads its saved user from.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;

import java.util.Map;

public interface IEverUser {
    /**
     * Computed once, when the interface is first initialized, from the app key and channel at that
     * moment. For example, app key abc and channel 7 give abc_u_7.dat. Later changes to the app
     * key do not change it.
     */
    public final static String userKey = GameInfo.getAppKey() + "_u_" + Config.CURRENT_CHANEL + ".dat";

    public void setLoginListener(IEverLoginListener loginListener);

    public void login(Activity ctx, Object ext);

    public void login(Activity ctx);

    public void login(Activity ctx, boolean isChangeAccount);

    public void logout(Activity ctx, Object ext);

    public boolean isLogin(Activity ctx);

    public void reportGameUser(Activity ctx, GameUser gameUser);

    public void personalCenter(Activity ctx);

    public void isAutoLogin(Activity ctx, boolean isAuthLogin);

    public void getEventPoint(Activity ctx, boolean isSuccess, boolean isApiV1, String evenetName,
                              Map<String, Object> v2Properties);

    void showBindDialog(Activity ctx);

    void putAFEventPoint(Activity ctx, String eventName, Map<String, Object> properties);

    void putAFPayEventPoint(Activity ctx, String currency, String revenue);

    void putFBEventPoint(Activity ctx, String eventName, Map<String, Object> properties);

    void putFBPayEventPoint(Activity ctx, String eventName, String currency, String revenue, String state, Map<String, Object> properties);

    void putFireBaseEventPoint(Activity ctx, String eventName, Bundle bundle);

    void setAFCurrency(Activity ctx, String currencyValue);

    void setAFCurrencyUnit(Activity ctx, String currencyUnit);
}
