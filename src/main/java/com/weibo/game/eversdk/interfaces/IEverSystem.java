/*
 * Declares system-level operations: SDK start-up, app key and game name setup, product detail
 * lookup answered through a listener, exit with an optional dialog, version check, comments, and a
 * listener for system events.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.interfaces.listener.IEverProductDetailListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

import java.util.List;

public interface IEverSystem {

    void initSDK(Activity ctx);

    void setAppKey(String appKey);

    void setGameName(String gameName);

    void getProductDetail(Activity ctx, List<String> productIds, IEverProductDetailListener listener);

    void setSystemListener(IEverSystemListener changeListener);

    void exit(Activity ctx, boolean isShowExitDialog);

    void checkGameVersion(Activity ctx);

    void setComments(Activity ctx);
}
