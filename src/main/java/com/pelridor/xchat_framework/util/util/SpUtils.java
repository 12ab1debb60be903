/*
 * Stores and reads typed values in the private preferences file share_data. put picks the editor
 * method by the value's runtime type and saves with apply. get picks the getter by the default's
 * type and uses getString for anything else, so callers cast the Object result back to the
 * default's type.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Values keep the type of their default.
 */
public class SpUtils {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, null or a Double included, removes the key instead of storing it, so
            // put with null clears the key.
            editor.remove(key);
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after put sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A String or null default reaches this line; a default of any other type, such as Double,
        // throws ClassCastException on the cast.
        return sp.getString(key, (String) defaultObject);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
