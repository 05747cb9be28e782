/*
 * Checks that Robolectric builds the manifest's MyApp and that start-up fills ChannelConfig and
 * XyConfig with the build's channel, game and version values. It also checks that shipped
 * resources resolve: an animation, a layout looked up by name, and the app name string.
 */
package com.xy.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.animation.AnimationUtils;

import com.xy.mid_common.R;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.XySplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCopiesBuildConfigAndShipsCommittedResourceIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        assertEquals("710game_pid11game_adId26", ChannelConfig.game_channel);
        assertEquals("1129", XyConfig.gameId);
        assertEquals("mumu", ChannelConfig.appChannel);
        assertEquals("10313343", ChannelConfig.xyChannelId);
        assertEquals("1.264.1133", XyConfig.appVersion);
        assertNotNull(AnimationUtils.loadAnimation(app, R.anim.xyyou_fade_in));
        // getResourcesId finds the layout by name at run time, so this check fails if no layout
        // with that name is packaged.
        assertNotNull(android.view.LayoutInflater.from(app).inflate(XySplashActivity.getResourcesId(app, "layout", "netease_yofun_splash_activity_layout"), null));
        assertEquals("三国天下归心", app.getString(com.xy.fusion.R.string.app_name));
    }
}
