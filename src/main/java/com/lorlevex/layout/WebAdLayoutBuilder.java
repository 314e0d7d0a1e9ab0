package com.lorlevex.layout;

import android.content.Context;
import android.webkit.WebView;

/**
 * The layout of both SDK screens: the header colour, and the page at the address in data.
 */
public final class WebAdLayoutBuilder extends HeaderAdLayoutBuilder {

    public WebAdLayoutBuilder(Context context, String url, String headerColor) {
        super(context, url, headerColor);
    }

    @Override
    public void fillContent() {
        super.fillContent();
        ((WebView) rootLayout.findViewById(9)).loadUrl(data);
    }
}
