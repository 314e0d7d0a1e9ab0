/*
 * A one-button host screen: tapping the button asks InboxOpener to open the inbox, passing the
 * button, the build's debug flag, a header colour, the fullscreen type and the activity's
 * requested orientation.
 */
package com.velralor.condomsplash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorlevex.launch.InboxOpener;
import com.lorlevex.model.InboxType;

/**
 * The app's start: one button that opens the LorleVex inbox.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final, so the click listener can hand the button itself to InboxOpener along with the
        // activity.
        final Button button = new Button(this);
        button.setText("Inbox");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InboxOpener.obtain(MainActivity.this, button, BuildConfig.DEBUG, "#2E7D32",
                        InboxType.FULLSCREEN, getRequestedOrientation()).open();
            }
        });
        setContentView(button);
    }
}
