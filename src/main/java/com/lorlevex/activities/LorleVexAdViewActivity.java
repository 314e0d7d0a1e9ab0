package com.lorlevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlevex.utils.AppUtils;

/**
 * The ad screen: the page at the url extra, inset by left_right and top_bottom (dp), sliding in
 * when is_sliding is set, with a share button for its address.
 */
public final class LorleVexAdViewActivity extends LorleVexWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_sliding", false)) {
            overridePendingTransition(android.R.anim.slide_in_left, 0);
        }
        final String url = intent.getStringExtra("url");
        RelativeLayout layout = show(url);
        int leftRight = AppUtils.toPixels(intent.getIntExtra("left_right", 0), this);
        int topBottom = AppUtils.toPixels(intent.getIntExtra("top_bottom", 0), this);
        layout.setPadding(leftRight, topBottom, leftRight, topBottom);
        layout.findViewById(14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
