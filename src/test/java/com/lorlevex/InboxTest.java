/*
 * Robolectric tests for opening the inbox: the start screen's button, the guard on SdkState, the
 * Unity path that defers the launch to the main thread, links in the inbox opening the ad screen,
 * and reopening after the inbox is destroyed. Each test starts from InboxState.ENABLED with no
 * Unity activity, because SdkState and UnityPlayer.currentActivity are statics whose values could
 * otherwise carry over between tests. opener() builds the same InboxOpener for every call, and
 * open() runs an inbox activity through Robolectric's setup from an intent.
 */
package com.lorlevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlevex.activities.LorleVexAdViewActivity;
import com.lorlevex.activities.LorleVexInboxActivity;
import com.lorlevex.launch.AdViewLoadTask;
import com.lorlevex.launch.InboxOpener;
import com.lorlevex.model.InboxType;
import com.unity3d.player.UnityPlayer;
import com.velralor.condomsplash.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final View view = new View(app);
    private final Activity host = Robolectric.setupActivity(Activity.class);

    @Before
    public void enable() {
        SdkState.setState(InboxState.ENABLED);
        UnityPlayer.currentActivity = null;
    }

    /** The start: MainActivity's button opens the inbox, as the README's start command runs it. */
    @Test
    public void tapInMainActivityOpensInbox() {
        // A one-slot array lets the anonymous receiver record the intent it gets, since a local it
        // captures must be final.
        final Intent[] broadcast = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent;
            }
        }, new IntentFilter("com.lorlevex.intent.action.INBOX_OPENED"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)
                .performClick();
        // Draining the main looper lets work queued on it, such as the broadcast delivery, run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(broadcast[0]);
        assertEquals(OpenSource.INBOX, SdkState.getState());

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LorleVexInboxActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("condomsplash", intent.getStringExtra("app_key"));
        WebView webView = (WebView) open(intent).get().findViewById(9);
        // LorleVexInboxActivity builds this address from the INBOX_URL meta-data, appending
        // app_key, test and type as query parameters in that order.
        assertEquals("http://localhost:8080/inbox?app_key=condomsplash&test=false&type=FULLSCREEN",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openDoesNothingUnlessEnabled() {
        // With the state DISABLED, open is expected to change nothing: no activity is started, the
        // view stays gone and the state stays DISABLED.
        SdkState.setState(InboxState.DISABLED);
        view.setVisibility(View.GONE);
        opener().open();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(InboxState.DISABLED, SdkState.getState());
    }

    @Test
    public void unityStartsInboxOnEngineActivity() throws Exception {
        UnityPlayer.currentActivity = host;
        // open is called off the main thread, as code running in a Unity game may call it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                opener().open();
            }
        });
        thread.start();
        thread.join();
        // Nothing has started yet because the launch is expected to be posted to the main looper
        // rather than run on the calling thread; idling the looper then runs it.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LorleVexInboxActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(InboxType.FULLSCREEN, intent.getSerializableExtra("type"));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void linkInInboxOpensAdScreen() throws Exception {
        Intent intent = new Intent(app, LorleVexInboxActivity.class)
                .putExtra("app_key", "key").putExtra("header_color", "#112233");
        LorleVexInboxActivity inbox = open(intent).get();
        WebView webView = (WebView) inbox.findViewById(9);
        // True means the inbox handled the link itself, so the WebView does not navigate to it.
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "http://localhost/ad/1"));
        // The test relies on obtain handing back the task that openLink executed, so get waits for
        // that task before the looper is drained.
        AdViewLoadTask.obtain(app, 0, 0, false).get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(LorleVexAdViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://localhost/ad/1", ad.getStringExtra("url"));
        assertEquals("key", ad.getStringExtra("app_key"));
        // The ad screen's extras carry the inbox's app key and header colour, passed through the
        // execute call in openLink.
        assertEquals("#112233", ad.getStringExtra("header_color"));
    }

    @Test
    public void closingInboxLetsItOpenAgain() {
        // The first open moves the state away from ENABLED, so the second open succeeds only
        // because destroying the inbox resets it.
        opener().open();
        ActivityController<LorleVexInboxActivity> inbox =
                open(shadowOf(app).getNextStartedActivity());
        inbox.get().findViewById(8).performClick();
        assertTrue(inbox.get().isFinishing());
        // finish does not run onDestroy by itself under Robolectric, so the controller drives the
        // lifecycle to its end to reach the reset.
        inbox.pause().stop().destroy();
        opener().open();
        assertEquals(LorleVexInboxActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every opener shares the host activity and view fields, so repeated calls in one test act on
     * the same objects.
     */
    private InboxOpener opener() {
        return InboxOpener.obtain(host, view, false, "#112233", InboxType.FULLSCREEN, 0);
    }

    private ActivityController<LorleVexInboxActivity> open(Intent intent) {
        return Robolectric.buildActivity(LorleVexInboxActivity.class, intent).setup();
    }
}
