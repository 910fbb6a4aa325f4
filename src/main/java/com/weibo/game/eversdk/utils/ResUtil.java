/*
 * Looks up resources by name at run time instead of through generated R constants, resolving each
 * name in the calling context's own package. The id lookups return 0 when no resource of that name
 * and type exists. getString and getColor pass that id straight on, so an unknown name makes them
 * throw Resources.NotFoundException. createNewResource instead builds a separate Resources object
 * over an extra asset path.
 */
package com.weibo.game.eversdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.reflect.Method;

public class ResUtil {
    /**
     * Every id lookup goes through getIdentifier. For example, name icon with type drawable
     * resolves drawable/icon in the context's package, and 0 means not found.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawable(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStringID(Context context, String name) {
        return getStringID(context, name, "string");
    }

    /**
     * Same lookup as getId(context, name, type). The public overload always passes string as the
     * type.
     */
    private static int getStringID(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    /**
     * formatArg fills the string's format placeholder, as with String.format.
     */
    public static String getString(Context context, String name, String formatArg) {
        return context.getString(getId(context, name, "string"), formatArg);
    }

    public static int getStyle(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getDimen(Context context, String name) {
        return getId(context, name, "dimen");
    }

    public static int getColor(Context context, String name) {
        // Returns the resolved color value, not its id, using the theme-less Resources.getColor.
        return context.getResources().getColor(getId(context, name, "color"));
    }

    public static int getAttr(Context context, String name) {
        return getId(context, name, "attr");
    }

    public static int getAnim(Context context, String name) {
        return getId(context, name, "anim");
    }

    /**
     * Builds Resources over the assets at path using the activity's display metrics and
     * configuration, so density and locale qualifiers resolve as they do for the activity. Returns
     * null when the reflective setup throws.
     */
    public static Resources createNewResource(Activity activity, String path) {

        Resources resources = activity.getResources();
        AssetManager assetManager = null;
        // addAssetPath is hidden, so it is called through reflection
        try {
            assetManager = AssetManager.class.newInstance();
            Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
            method.invoke(assetManager, path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
    }
}
