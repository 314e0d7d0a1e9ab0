package com.lorlevex.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.lorlevex.InboxState;
import com.lorlevex.LorleVex;
import com.lorlevex.SdkState;
import com.lorlevex.launch.AdViewLoadTask;

/**
 * The inbox: the page at the app's INBOX_URL setting; a link tapped in it opens that ad in the ad
 * screen. When the inbox goes away, it may be opened again.
 */
public final class LorleVexInboxActivity extends LorleVexWebActivity {

    private String appKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra("rotation",
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        appKey = intent.getStringExtra("app_key");
        show(Uri.parse(LorleVex.getInstance(this).getInboxUrl()).buildUpon()
                .appendQueryParameter("app_key", appKey)
                .appendQueryParameter("test", String.valueOf(intent.getBooleanExtra("test", false)))
                .appendQueryParameter("type", String.valueOf(intent.getSerializableExtra("type")))
                .build().toString());
    }

    @Override
    protected boolean openLink(String url) {
        AdViewLoadTask.obtain(this, 0, 0, false).execute(url, appKey, headerColor);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkState.setState(InboxState.ENABLED);
    }
}
