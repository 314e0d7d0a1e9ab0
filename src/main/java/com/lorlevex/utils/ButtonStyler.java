/*
 * Styles a Button in code by its type: BTN_SHARE gets the share label and one colour pair, and any
 * other type gets the close label and a second pair. Each pair is a StateListDrawable whose
 * pressed colour has lower red, green and blue values than its resting colour, e.g. (13, 71, 161)
 * against (30, 136, 229). The single instance holds no state, so style can be called for any
 * number of buttons.
 */
package com.lorlevex.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * Gives the SDK's buttons their look in code: a word, a colour of its own and a darker one while
 * pressed, with white text.
 */
public final class ButtonStyler {

    private static ButtonStyler instance;

    private ButtonStyler() {
    }

    public static synchronized ButtonStyler getInstance(Context context) {
        if (instance == null) {
            instance = new ButtonStyler();
        }
        return instance;
    }

    public void style(ButtonType type, Button button) {
        StateListDrawable background = new StateListDrawable();
        if (type == ButtonType.BTN_SHARE) {
            button.setText("Share");
            // The pressed entry must come before the empty state set, because StateListDrawable
            // takes the first entry that matches and an empty set matches every state; in the
            // other order the pressed colour would never show.
            background.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(Color.rgb(13, 71, 161)));
            background.addState(new int[0], new ColorDrawable(Color.rgb(30, 136, 229)));
        } else {
            button.setText("Close");
            background.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(Color.rgb(127, 0, 0)));
            background.addState(new int[0], new ColorDrawable(Color.rgb(198, 40, 40)));
        }
        button.setBackground(background);
        button.setTextColor(Color.WHITE);
        // Button.setTextSize(float) takes scaled pixels, so the label follows the user's font
        // scale.
        button.setTextSize(10);
        button.setPadding(0, 0, 0, 0);
    }
}
