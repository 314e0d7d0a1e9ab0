package com.lorlevex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Fills the bottom bar in the header colour.
 */
public class BottomView extends View {

    public BottomView(Context context) {
        super(context);
    }

    /**
     * Takes a colour such as "#rrggbb"; null or a colour that does not parse leaves the view as
     * it was.
     */
    public void setHeaderColor(String headerColor) {
        if (headerColor == null) {
            return;
        }
        try {
            setBackgroundColor(Color.parseColor(headerColor));
        } catch (IllegalArgumentException ex) {
            Log.w("com.lorlevex", "Unknown header color " + headerColor);
        }
    }
}
