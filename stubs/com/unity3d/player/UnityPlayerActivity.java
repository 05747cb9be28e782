/*
 * Stand-in for the Unity engine's UnityPlayerActivity (the engine is not available here): an
 * Activity whose content is a plain UnityPlayer view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's, forwards no lifecycle events to mUnityPlayer.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
