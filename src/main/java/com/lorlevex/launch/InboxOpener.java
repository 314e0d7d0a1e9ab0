/*
 * Opens the inbox screen through one shared opener whose settings are overwritten on each obtain.
 * open acts only when ads are ready or the preload status is 0 or 1, and only while SdkState
 * equals InboxState.ENABLED. In that case it sends a local INBOX_OPENED broadcast, then starts the
 * activity, and finally makes the given view visible. Under Unity the start goes through an
 * InboxLauncher posted to the current Unity activity's UI thread; otherwise open calls launchInbox
 * directly. Both methods synchronize on the shared instance.
 */
package com.lorlevex.launch;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.lorlevex.InboxState;
import com.lorlevex.LorleVex;
import com.lorlevex.OpenSource;
import com.lorlevex.SdkState;
import com.lorlevex.activities.LorleVexInboxActivity;
import com.lorlevex.model.InboxType;
import com.lorlevex.utils.AppUtils;
import com.unity3d.player.UnityPlayer;

public final class InboxOpener {

    private static InboxOpener instance;
   
    private Context context;
    private View view;
    private boolean test;
    private String headerColor;
    /**
     * Set only in the constructor, so it stays the LorleVex obtained for the first caller's
     * context.
     */
    private LorleVex lorleVex;
    private InboxType type;
    private int rotation;
    
    
    private InboxOpener(Context context, View view,
            boolean test, String headerColor, InboxType type, int rotation) {
        this.context = context;
        this.headerColor = headerColor;
        this.type = type;
        this.rotation = rotation;
        this.view = view;
        this.test = test;
        this.lorleVex = LorleVex.getInstance(context);
    }
    
    /**
     * The first call creates the opener; later calls overwrite every field except lorleVex.
     */
    public static InboxOpener obtain(Context context, View view,
            boolean test, String headerColor, InboxType type, int rotation) {
        if (instance == null) {
            instance = new InboxOpener(context, view, test, headerColor, type, rotation);
        } else {
            instance.context = context;
            instance.headerColor = headerColor;
            instance.type = type;
            instance.rotation = rotation;
            instance.view = view;
            instance.test = test;
        }
        return instance;
    }
    
    /**
     * Builds the intent from the fields as they are at call time, taking the app key from
     * LorleVex.
     */
    synchronized void launchInbox() {
        AppUtils.log("OpenInbox", "started");
        SdkState.setState(OpenSource.INBOX);
        Intent intent = new Intent(context, LorleVexInboxActivity.class);
        intent.putExtra("app_key", lorleVex.getAppKey());
        intent.putExtra("header_color", headerColor);
        intent.putExtra("test", this.test);
        intent.putExtra("type", type);
        intent.putExtra("rotation", this.rotation);
        // If the inbox activity is already on top, it is reused instead of stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public synchronized void open() {
        // For example, zero ready ads with preload status 2 does nothing, and so does any state
        // other than ENABLED.
        if ((lorleVex.getReadyAdCount() > 0
                || 0 == lorleVex.getPreloadStatus() || 1 == lorleVex.getPreloadStatus())
                && SdkState.getState().equals(InboxState.ENABLED)) {
            // Switched to DISABLED before launching, so repeated calls do nothing until the state
            // is reset elsewhere. If launching throws, the state goes back to ENABLED.
            SdkState.setState(InboxState.DISABLED);
            try {
                Intent intent = new Intent();
                intent.setAction("com.lorlevex.intent.action.INBOX_OPENED");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // Under Unity the activity has to be started on the UI thread
                if (AppUtils.isUnity()) {
                    // The activity starts later on the UI thread, so the broadcast and
                    // setVisibility below come before it.
                    UnityPlayer.currentActivity.runOnUiThread(new InboxLauncher(this));
                } else {
                    launchInbox();
                }
    
                view.setVisibility(View.VISIBLE);
    
            } catch (Exception ex) {
                // Any failure here, including the broadcast, logs the exception and re-enables the
                // inbox.
                Log.w("com.lorlevex", ex.toString());
                SdkState.setState(InboxState.ENABLED);
            }
        }
        
    }
}
