package com.weibo.game.google.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 到应用市场 工具类
 *
 */
public class JumpApplicationUtil {
    private JumpApplicationUtil() {
    }

    /**
     * 打开应用在应用商店中的详情页
     *
     * @param ctx
     * @param packageName 包名
     */
    public static void shareAppShop(final Activity ctx, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Lets the store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
