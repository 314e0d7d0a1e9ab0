// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: only the field that the
// SDK reads. The engine sets it when the SDK runs inside a Unity game; a plain app leaves it null.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
