/*
 * Robolectric tests for the ad side: AdViewLoadTask turning an ad link into a start of
 * LorleVexAdViewActivity, the offline path, the ad screen's page, padding, transition, spinner,
 * share and close, the resource layout's sizes, and the null and bad-input branches of AppUtils
 * and BottomView. runTask is the shared driver: it runs a task, waits for it, drains the main
 * looper and returns the next activity the application started, or null when none was.
 */
package com.lorlevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;


import com.lorlevex.activities.LorleVexAdViewActivity;
import com.lorlevex.launch.AdViewLoadTask;
import com.lorlevex.layout.ResourceAdLayoutBuilder;
import com.lorlevex.utils.AppUtils;
import com.lorlevex.utils.SessionStore;
import com.lorlevex.view.BottomView;

import java.util.concurrent.CancellationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent runTask() throws Exception {
        // The arguments 4, 2 and true are expected back as the left_right, top_bottom and
        // is_sliding extras, as the first test asserts.
        AdViewLoadTask task = AdViewLoadTask.obtain(app, 4, 2, true);
        task.execute("http://localhost/ad", "key", "#112233");
        // get blocks until the task ends; when the task cancels itself before its work, as the
        // offline test expects, get throws CancellationException, which is swallowed so one helper
        // serves both outcomes.
        try {
            task.get();
        } catch (CancellationException ex) {
            // cancelled in onPreExecute
        }
        // Draining the main looper runs whatever the task posted to the UI thread, so a started
        // activity or a toast is recorded before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void taskStoresCookieTokenAndOpensAdScreen() throws Exception {
        // Two cookies are set for the ad address so the test shows the token is picked out by its
        // viewer_token name among other cookies.
        CookieManager.getInstance().setCookie("http://localhost/ad", "a=1");
        CookieManager.getInstance().setCookie("http://localhost/ad", "viewer_token=abc");
        Intent intent = runTask();
        assertEquals(LorleVexAdViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/ad", intent.getStringExtra("url"));
        assertEquals("key", intent.getStringExtra("app_key"));
        assertEquals("#112233", intent.getStringExtra("header_color"));
        assertEquals(4, intent.getIntExtra("left_right", 0));
        assertEquals(2, intent.getIntExtra("top_bottom", 0));
        assertTrue(intent.getBooleanExtra("is_sliding", false));
        // The cookie value is expected in SessionStore, which reads the app's preferences under
        // viewer_token.
        assertEquals("abc", SessionStore.getToken());
    }

    @Test
    public void offlineTaskToastsAndOpensNothing() throws Exception {
        ConnectivityManager manager =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppUtils.isConnected report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Starting from OpenSource.INBOX shows that the offline path resets the state;
        // AdState.ENABLED is the same value as InboxState.ENABLED.
        SdkState.setState(OpenSource.INBOX);
        assertNull(runTask());
        assertEquals("Not connected to the internet", ShadowToast.getTextOfLatestToast());
        assertEquals(AdState.ENABLED, SdkState.getState());
    }

    @Test
    public void adScreenShowsPageSharesAndCloses() {
        Intent intent = new Intent(app, LorleVexAdViewActivity.class)
                .putExtra("url", "http://localhost/ad").putExtra("header_color", "#112233")
                .putExtra("left_right", 4).putExtra("top_bottom", 2).putExtra("is_sliding", true);
        ActivityController<LorleVexAdViewActivity> controller =
                Robolectric.buildActivity(LorleVexAdViewActivity.class, intent).setup();
        LorleVexAdViewActivity activity = controller.get();
        WebView webView = (WebView) activity.findViewById(9);
        assertEquals("http://localhost/ad", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(10).getVisibility());
        RelativeLayout bottomBar = (RelativeLayout) activity.findViewById(10);
        // The extra #112233 parses to ARGB 0xFF112233, fully opaque with those channels, and is
        // expected on the bar's first child.
        assertEquals(0xFF112233,
                ((ColorDrawable) bottomBar.getChildAt(0).getBackground()).getColor());
        RelativeLayout root = (RelativeLayout) activity.findViewById(6);
        // Padding is applied in px from the dp extras, so the expected values go through the same
        // conversion.
        assertEquals(AppUtils.toPixels(4, app), root.getPaddingLeft());
        assertEquals(AppUtils.toPixels(2, app), root.getPaddingBottom());
        assertEquals(android.R.anim.slide_in_left,
                shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // View 21 stays visible until the WebViewClient reports the page finished, which the test
        // triggers by hand.
        assertEquals(View.VISIBLE, activity.findViewById(21).getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost/ad");
        assertEquals(View.GONE, activity.findViewById(21).getVisibility());

        // The share button is expected to start a chooser that wraps an ACTION_SEND text intent
        // carrying the page address.
        activity.findViewById(14).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://localhost/ad", share.getStringExtra(Intent.EXTRA_TEXT));

        // finish only marks the activity as finishing, so checking the flag first shows that the
        // close button is what sets it.
        assertFalse(activity.isFinishing());
        activity.findViewById(8).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resourceLayoutHasBackgroundAndSizes() {
        ResourceAdLayoutBuilder builder =
                new ResourceAdLayoutBuilder(app, "data", android.R.drawable.btn_default);
        // The top view's width is expected to follow the 100 dp given here, while its height stays
        // the 48 dp bar size.
        builder.setSize(100, -1);
        RelativeLayout root = builder.getLayout();
        View container = root.getChildAt(0);
        assertEquals(android.R.drawable.btn_default,
                shadowOf(container.getBackground()).getCreatedFromResId());
        RelativeLayout.LayoutParams top =
                (RelativeLayout.LayoutParams) root.findViewById(7).getLayoutParams();
        assertEquals(AppUtils.toPixels(100, app), top.width);
        assertEquals(AppUtils.toPixels(48, app), top.height);
        // getRules holds RelativeLayout.TRUE for a rule that is set and 0 for one that is not, so
        // view 8 is expected centred vertically against the right edge with no top alignment.
        int[] rules = ((RelativeLayout.LayoutParams) root.findViewById(8).getLayoutParams())
                .getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_VERTICAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
    }

    @Test
    public void supportRulesOnOtherBranches() {
        // Each call covers one guard: a null context, a colour string that does not parse, and a
        // null colour.
        assertFalse(AppUtils.isConnected(null));
        BottomView bottomView = new BottomView(app);
        bottomView.setHeaderColor("#112233");
        bottomView.setHeaderColor("not a colour");
        bottomView.setHeaderColor(null);
        // Only the first colour sticks, since the two later calls leave the background as it was.
        assertEquals(0xFF112233, ((ColorDrawable) bottomView.getBackground()).getColor());
    }
}
