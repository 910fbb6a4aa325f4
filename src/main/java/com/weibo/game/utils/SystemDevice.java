/*
 * Collects three device strings once, on a singleton, for other code to read from its public
 * fields. `init` fills the API level, a user-agent-like string built from build fields, and an MD5
 * of a device id, so all three stay null until `init` runs. `deviceId` prefers `ANDROID_ID` and
 * otherwise keeps a random UUID in private preferences, so the hash stays stable across launches.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.weibo.game.security.MD5;

import java.util.UUID;

/**
 * 设备信息，NetLibrary.init 时填入
 */
public class SystemDevice {

    /**
     * Built eagerly, so `getInstance` never returns null, though its fields are empty until
     * `init`.
     */
    private static final SystemDevice instance = new SystemDevice();

    /**
     * 设备标识的 MD5
     */
    public String DEVICE_HASH;
    /**
     * 系统 API 级别
     */
    public String SDK_VERSION;
    /**
     * 厂商__型号__android__系统版本，空格换成下划线
     */
    public String UA;

    private SystemDevice() {
    }

    public static SystemDevice getInstance() {
        return instance;
    }

    public void init(Context context) {
        SDK_VERSION = String.valueOf(Build.VERSION.SDK_INT);
        // For example, "Maker", "Model X" and "11" give "Maker__Model_X__android__11".
        UA = (Build.MANUFACTURER + "__" + Build.MODEL + "__android__" + Build.VERSION.RELEASE).replace(' ', '_');
        DEVICE_HASH = MD5.md5sum(deviceId(context));
    }

    // 优先用 ANDROID_ID；取不到时用安装后第一次生成并保存的随机 id
    private static String deviceId(Context context) {
        String id = null;
        try {
            // A throw here is printed and treated like an empty id, falling through to the saved
            // id.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("net_library_device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // `commit` writes synchronously, so the id is stored before it is returned, and later
            // launches read the same value.
            sp.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
