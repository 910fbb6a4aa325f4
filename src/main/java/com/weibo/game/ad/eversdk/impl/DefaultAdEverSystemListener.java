/*
 * Listener that only logs each init outcome under DefaultAdEverSystem's simple class name;
 * initAdFailed discards the error message it receives.
 */
package com.weibo.game.ad.eversdk.impl;

import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;
import com.weibo.game.ad.eversdk.utils.LogUtil;

public class DefaultAdEverSystemListener implements IAdEverSystemListener {

    private String tag = DefaultAdEverSystem.class.getSimpleName();
    @Override
    public void initAdSuccess() {
        LogUtil.e(tag,"initAdSuccess");
    }

    @Override
    public void initAdFailed(String errorMsg) {
        LogUtil.e(tag,"initAdFailed");
    }
}
