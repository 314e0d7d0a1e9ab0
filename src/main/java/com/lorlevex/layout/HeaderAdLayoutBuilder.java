/*
 * Turns both 1 px dividers black after the base build and passes the header color to the bottom
 * view in fillContent; the class stays abstract.
 */
package com.lorlevex.layout;

import android.content.Context;
import android.graphics.Color;

public abstract class HeaderAdLayoutBuilder extends AdLayoutBuilder {

    private String headerColor;

    public HeaderAdLayoutBuilder(Context context, String data, String headerColor) {
        super(context, data);
        this.headerColor = headerColor;
    }

    @Override
    public final void build() {
        super.build();
        topDivider.setBackgroundColor(Color.BLACK);
        bottomDivider.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void fillContent() {
        bottomView.setHeaderColor(headerColor);
    }
}
