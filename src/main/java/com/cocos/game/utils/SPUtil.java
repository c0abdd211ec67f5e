/*
 * Reads and writes values in the private app_data SharedPreferences file under the key constants
 * declared here; the real-name verification switch is kept only as a static flag.
 */
package com.cocos.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE_NAME = "app_data";
    // 协议同意标识
    public static final String _agreedSymbol = "agreed";
    // 实名认证结果
    public static final String renzhengSymbol = "renzheng";
    // 实名认证开关
    public static boolean renzhengOpenFlag = true;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // getAll returns each stored value with its own type, so a Boolean written by put comes
        // back as a Boolean, and a missing key falls back to defaultObject.
        Object value = prefs(context).getAll().get(key);
        return value != null ? value : defaultObject;
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Anything that is not a Boolean is stored as its string form, so an Integer 5 is read
            // back by get as the String "5".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
