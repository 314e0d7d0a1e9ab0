/*
 * Ensures a session token exists and then opens the ad view screen. Work happens off the UI
 * thread: if SessionStore has no token, the value of the "viewer_token" cookie for the URL is
 * stored instead. On the UI thread, LorleVexAdViewActivity is then started, with the URL, app key,
 * header color, offsets and sliding flag as extras. obtain hands out one shared task and builds a
 * new one only after the previous task has FINISHED, because an AsyncTask can be executed once.
 * execute must receive the URL, app key and header color in that order. Cancellation sets SdkState
 * back to AdState.ENABLED.
 */
package com.lorlevex.launch;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.lorlevex.AdState;
import com.lorlevex.SdkState;
import com.lorlevex.activities.LorleVexAdViewActivity;
import com.lorlevex.utils.AppUtils;
import com.lorlevex.utils.SessionStore;

public final class AdViewLoadTask extends AsyncTask<String, Void, String>{

    private String appKey;
    private String headerColor;
    private String url;
    private Context context;
    private int leftRight = 0;
    private int topBottom = 0;
    private boolean sliding;
    
    /**
     * Shared across callers; while it is PENDING or RUNNING, obtain returns it with its original
     * context and offsets.
     */
    private static AdViewLoadTask instance;
    
    private AdViewLoadTask(Context context, int leftRight, int topBottom, boolean sliding) {
        this.url = "";
        this.context = context;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.sliding = sliding;
    }
    
    /**
     * Executing a task that is already running or finished throws IllegalStateException, so
     * callers must execute only a freshly built instance.
     */
    public static AdViewLoadTask obtain(Context context, int leftRight,
            int topBottom, boolean sliding) {
        if (instance == null) {
            instance = new AdViewLoadTask(context, leftRight, topBottom, sliding);
        } else if (instance.getStatus().equals(AsyncTask.Status.FINISHED)) {
            instance = new AdViewLoadTask(context, leftRight, topBottom, sliding);
        }
        return instance;
    }

    @Override
    protected final String doInBackground(String... params) {
        // Needs at least three elements, or indexing throws; when params is null the URL stays the
        // empty string set by the constructor.
        if (params != null) {
            this.url = params[0];
            this.appKey = params[1];
            this.headerColor = params[2];
        }
        
        if (context != null) {
            // Constructed with the application context before the static token calls below, then
            // discarded.
            new SessionStore(context.getApplicationContext());
            
            // No stored token yet: take the viewer token from the page cookie
            if (SessionStore.getToken() == null || SessionStore.getToken().equals("")) {
                // For a cookie string such as "a=1; viewer_token=abc", splitting on ";" gives
                // "a=1" and " viewer_token=abc", which is why the check also accepts a leading
                // space; the limit of 2 keeps any "=" inside the value, so "viewer_token=x=y"
                // yields "x=y".
                String cookie = CookieManager.getInstance().getCookie(this.url);
                String viewerToken = "";
                
                if (cookie != null) {
                    String[] cookies = cookie.split(";");
                    for (int i = 0; i < cookies.length; i++) {
                        String[] cookieValues = cookies[i].split("=", 2);
                        if ("viewer_token".equals(cookieValues[0]) || 
                                " viewer_token".equals(cookieValues[0])) {
                            // A bare "viewer_token" splits to a single element, which yields "".
                            viewerToken = cookieValues.length > 1 ? cookieValues[1] : "";
                            break;
                        }
                    }
                }
                
                // Stores "" when no cookie matches, and "" counts as missing, so the next run
                // looks at the cookie again.
                SessionStore.setToken(viewerToken);                
            }
        }
        
        return this.url;
    }
    
    @Override
    protected final void onPostExecute(String url) {
        // A null URL restores the enabled state instead of opening the screen.
        if (url == null || isCancelled()) {
            SdkState.setState(AdState.ENABLED);
        } else {
            Intent intent = new Intent(this.context, LorleVexAdViewActivity.class);
            intent.putExtra("app_key", this.appKey);
            intent.putExtra("header_color", this.headerColor);
            intent.putExtra("url", url);
            intent.putExtra("left_right", leftRight);
            intent.putExtra("top_bottom", topBottom);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("is_sliding", sliding);
            context.startActivity(intent);
        }
        
    }

    @Override
    protected final void onCancelled() {
        // Runs instead of onPostExecute after cancel, including the cancel issued from
        // onPreExecute.
        SdkState.setState(AdState.ENABLED);
    }

    @Override
    protected final void onPreExecute() {
        // isConnected is given the context before the null check, and the toast is shown only when
        // a context exists.
        if (!AppUtils.isConnected(context)) {
           if(context != null) {
               Toast.makeText(context, "Not connected to the internet", Toast.LENGTH_LONG).show();
           }
           
           Log.w("com.lorlevex", "Not connected to the internet");
           cancel(true);
        }
    }
}
