/*
 * Turns the fixed dp sizes of the bar and the close button into px through AppUtils.toPixels,
 * reading the density of the context passed on each call rather than caching it.
 */
package com.lorlevex.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lorlevex.utils.AppUtils;

/**
 * Sizes of the SDK's screens in px, from their sizes in dp.
 */
public final class ViewMetrics {

    /**
     * At density 2.0 the bar is 96 px; the resource layout test expects this height for view 7.
     */
    private static final int BAR_SIZE_DP = 48;
    private static final int CLOSE_BUTTON_SIZE_DP = 40;

    private static ViewMetrics instance;

    private ViewMetrics() {
    }

    public static synchronized ViewMetrics getInstance() {
        if (instance == null) {
            instance = new ViewMetrics();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int getBarSize(Context context) {
        return AppUtils.toPixels(BAR_SIZE_DP, context);
    }

    public int getCloseButtonSize(Context context) {
        return AppUtils.toPixels(CLOSE_BUTTON_SIZE_DP, context);
    }
}
