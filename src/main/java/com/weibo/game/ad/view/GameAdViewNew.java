/*
 * Empty RelativeLayout subclass that banner ads return as the container GameAdViewEx hosts.
 */
package com.weibo.game.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class GameAdViewNew extends RelativeLayout {
    public GameAdViewNew(Context context) {
        super(context);
    }
}
