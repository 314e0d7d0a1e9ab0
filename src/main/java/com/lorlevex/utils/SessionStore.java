package com.lorlevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the viewer token across runs in the app's preferences; the constructor binds them for the
 * static accessors.
 */
public final class SessionStore {

    private static SharedPreferences preferences;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences("com.lorlevex", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return preferences.getString("viewer_token", null);
    }

    public static void setToken(String token) {
        preferences.edit().putString("viewer_token", token).apply();
    }
}
