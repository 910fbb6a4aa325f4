/*
 * Logs a player in through an offline login request that falls back to a cached response when the
 * network call fails, and tracks the outcome. Construction reads the user saved under userKey into
 * the static offlineCurrentUser. login then reports success or failure to the registered
 * IEverLoginListener, publishing the user through GameInfo and setting isLogin on success. logout
 * clears the cache, unsets the GameInfo user and notifies the same listener.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.http.OfflineLoginRequest;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;
import com.weibo.game.log.Log;
import com.weibo.game.network.HttpCachePolicy;
import com.weibo.game.network.other.ErrorObject;

import java.util.Map;

import org.json.JSONObject;

public class OfflineEverUserImpl implements IEverUser {

    /**
     * Starts as a DefaultEverLoginListener so callbacks have a target before setLoginListener is
     * called. login and logout call it without a null check.
     */
    protected IEverLoginListener everUserListener = new DefaultEverLoginListener();
    /**
     * Static, so every instance shares it and each construction overwrites it. logout does not
     * reset it.
     */
    public static EverUser offlineCurrentUser;
    /**
     * Set only by a successful login and cleared by logout. isLogin(Activity) returns it
     * unchanged.
     */
    public boolean isLogin = false;
    private OfflineLoginRequest offLineRequest = null;

    public OfflineEverUserImpl() {
        offlineCurrentUser = loadUser();
    }

    /**
     * Parses the UTF-8 JSON record cached under userKey. If the entry is missing, or decoding or
     * parsing throws, it returns an empty EverUser instead, so the result is never null.
     */
    private EverUser loadUser() {
        byte[] stringCache = CacheManager.getInstance().getCache(userKey);
        if(stringCache != null) {
            try {
                String userInfo = new String(stringCache, "UTF-8");
                JSONObject json = new JSONObject(userInfo);
                return new EverUser(json);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return new EverUser();
    }

    /**
     * Creates the request once and reuses it, but sets the cache policy again on every call so an
     * earlier cached response is used when the network request fails.
     */
    public OfflineLoginRequest getOfflineRequest() {
        if(offLineRequest == null) {
            offLineRequest = new OfflineLoginRequest();
        }
        offLineRequest.setmHttpCachePolicy(HttpCachePolicy.Cache_Policy_UseCacheWhenFailed);
        return offLineRequest;
    }

    @Override
    public void setLoginListener(IEverLoginListener listener) {
        // Must not be null, because login and logout call this listener directly.
        this.everUserListener = listener;
    }

    @Override
    public void login(final Activity ctx, final Object callbackData) {
        // The outcome arrives through the UI listener bound to ctx, and callbackData is passed
        // back unchanged to whichever callback fires.
        getOfflineRequest().login(new SinaGameUIHttpListener<EverUser>(ctx) {
            @Override
            public void onSuccess(EverUser result) {
                // Base handling runs first. The user is then published and isLogin is set before
                // the listener is told, so isLogin(...) already returns true inside
                // onLoginSuccess.
                super.onSuccess(result);
                GameInfo.setCurrentEverUser(result);
                isLogin = true;
                everUserListener.onLoginSuccess(result, callbackData);
            }

            @Override
            public void onFailure(ErrorObject errorObj) {
                super.onFailure(errorObj);
                // Only the error text reaches the listener, and isLogin keeps its previous value.
                everUserListener.onLoginFailed(errorObj.getError(), callbackData);
            }
        });
    }

    @Override
    public void login(Activity ctx) {

    }

    @Override
    public void login(Activity ctx, boolean isChangeAccount) {
    }

    @Override
    public void logout(Activity ctx, Object callbackData) {
        // Clears every cache entry, not only the userKey record.
        CacheManager.getInstance().clear();
        GameInfo.setCurrentEverUser(null);
        isLogin = false;
        everUserListener.onLogout(callbackData);
    }

    @Override
    public boolean isLogin(Activity ctx) {
        return isLogin;
    }

    @Override
    public void reportGameUser(Activity ctx, GameUser user) {
        Log.d("reportGameUser none impl");
    }

    @Override
    public void personalCenter(Activity ctx) {

    }

    @Override
    public void isAutoLogin(Activity ctx, boolean isAuthLogin) {

    }

    @Override
    public void getEventPoint(Activity ctx, boolean isSuccess, boolean isApiV1, String evenetName, Map<String, Object> v2Properties) {

    }

    @Override
    public void showBindDialog(Activity ctx) {

    }

    @Override
    public void putAFEventPoint(Activity ctx, String eventName, Map<String, Object> properties) {

    }

    @Override
    public void putAFPayEventPoint(Activity ctx, String currency, String amount) {

    }

    @Override
    public void putFBEventPoint(Activity ctx, String eventName, Map<String, Object> properties) {

    }

    @Override
    public void putFBPayEventPoint(Activity ctx, String eventName, String currency, String amount, String paymentInfoAvailable,
                                   Map<String, Object> properties) {
    }

    @Override
    public void putFireBaseEventPoint(Activity ctx, String eventName, Bundle bundle) {

    }

    @Override
    public void setAFCurrency(Activity ctx, String currencyValue) {

    }

    @Override
    public void setAFCurrencyUnit(Activity ctx, String currencyUnit) {

    }
}
