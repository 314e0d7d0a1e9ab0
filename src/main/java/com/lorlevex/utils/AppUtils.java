/*
 * Static helpers used across the SDK: a connectivity check, debug logging under one tag, a check
 * for a Unity engine activity, and the dp-to-px conversion that ViewMetrics and the ad screen's
 * padding rely on.
 */
package com.lorlevex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isConnected(Context context) {
        // A null context counts as offline instead of failing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void log(String tag, String message) {
        Log.d("com.lorlevex", tag + ": " + message);
    }

    /**
     * True only inside a Unity game, where the engine has set its current activity.
     */
    public static boolean isUnity() {
        return UnityPlayer.currentActivity != null;
    }

    public static int toPixels(int dp, Context context) {
        // Rounds to the nearest pixel, e.g. 48 dp at density 1.5 gives 72 px and 4 dp at density
        // 0.75 gives 3 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
