package com.lorlevex.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lorlevex.layout.WebAdLayoutBuilder;

/**
 * What both SDK screens share: the page in the web layout, the bottom bar in the header colour
 * with its spinner until the page has loaded, and the close button.
 */
abstract class LorleVexWebActivity extends Activity {

    protected String headerColor;

    protected RelativeLayout show(String url) {
        headerColor = getIntent().getStringExtra("header_color");
        RelativeLayout layout = new WebAdLayoutBuilder(this, url, headerColor).getLayout();
        layout.findViewById(10).setVisibility(View.VISIBLE);
        final View loading = layout.findViewById(21);
        ((WebView) layout.findViewById(9)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openLink(url);
            }
        });
        layout.findViewById(8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(layout);
        return layout;
    }

    /**
     * Returns true when the screen handles a tapped link itself instead of following it.
     */
    protected boolean openLink(String url) {
        return false;
    }
}
