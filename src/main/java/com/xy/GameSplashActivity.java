/*
 * Opens the game's MainActivity and finishes at once, so this splash never stays on the back stack
 * and Back never returns to it.
 */
package com.xy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xy.fusion.MainActivity;

/**
 * 游戏闪屏：XySplashActivity 按类名找到它，它打开游戏主界面后结束。
 */
public class GameSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
