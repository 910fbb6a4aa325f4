/*
 * Static helpers that read the app's package data from PackageManager. Each lookup catches every
 * exception, prints it and returns a neutral default instead of throwing.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.weibo.game.security.MD5;

import java.util.Locale;

/**
 * 应用与系统信息
 */
public class SystemApiUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        // Looks up this app's own package.
        return versionCode(context.getPackageManager(), context.getPackageName());
    }

    /**
     * 取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so null also maps to "".
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 取不到时返回 0
     */
    public static int versionCode(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 应用第一个签名证书的 MD5；没有签名时返回空串
     */
    public static String getSign(Context context, String packageName) {
        try {
            // GET_SIGNATURES is the flag that asks PackageManager to fill info.signatures.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate counts. toCharsString gives its hex text, and the MD5 of
            // that text is returned. Any installed package name works, not only this app's.
            return MD5.md5sum(signatures[0].toCharsString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 系统语言，如 zh、en
     */
    public static String getLanguage() {
        // Read on each call, so it follows changes to the default Locale.
        return Locale.getDefault().getLanguage();
    }
}
