/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not available here): a plain view;
 * UnitySendMessage logs gameObject.method(message) under the log tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void onPause() {
    }

    /**
     * Unity calls the named GameObject's method; this stub only logs.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
