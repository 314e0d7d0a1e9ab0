package com.lorlevex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The SDK's single instance: the app's settings from its manifest and the preloading counters.
 * The preloading that would change the counters is not part of this code, so both stay 0.
 */
public final class LorleVex {

    private static LorleVex instance;

    private Context context;
    private int readyAdCount = 0;
    private int preloadStatus = 0;

    private LorleVex(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LorleVex getInstance(Context context) {
        if (instance == null) {
            instance = new LorleVex(context);
        }
        return instance;
    }

    public String getAppKey() {
        return getMetaData("com.lorlevex.APP_KEY");
    }

    public String getInboxUrl() {
        return getMetaData("com.lorlevex.INBOX_URL");
    }

    public int getReadyAdCount() {
        return readyAdCount;
    }

    public int getPreloadStatus() {
        return preloadStatus;
    }

    private String getMetaData(String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException ex) {
            Log.w("com.lorlevex", ex.toString());
            return null;
        }
    }
}
