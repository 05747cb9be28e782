/*
 * Robolectric tests of the launch sequence: the agreement dialog on the splash, the version check
 * after agreeing, the init answer that sets XyConfig switches from the platform server, and the
 * exit dialog on back. Tests that change XyPlatformServer fields put them back in finally blocks,
 * because those static values outlive a test and the other tests expect the defaults.
 */
package com.xy.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.xy.GameSplashActivity;
import com.xy.mid_common.R;
import com.xy.mid_common.config.XyConfig;
import com.xy.platform.XyPlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void agreementIsAskedOnceAndDisagreeFinishesTheSplash() throws Exception {
        // On a first launch the agreement dialog shows; disagreeing finishes the splash without
        // starting any activity.
        Activity first = AppStart.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xyyou_disagree).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // After startMain, a new launch adds no dialog, and enterGame leads to GameSplashActivity.
        AppStart.startMain();
        int shown = ShadowDialog.getShownDialogs().size();
        Activity again = AppStart.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(GameSplashActivity.class.getName(), AppStart.enterGame(again).getComponent().getClassName());
    }

    @Test
    public void newerVersionKeepsTheSplashWithAToast() throws Exception {
        // With the server reporting this latest version, agreeing ends in the update toast, and
        // the splash neither finishes nor starts anything.
        XyPlatformServer.latestVersion = "1.265.0";
        try {
            Activity splash = AppStart.launch();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_xyyou_agree).performClick();
            AppStart.until(() -> "请更新到最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // This is restored even if an assertion fails, so later tests see the usual version.
            XyPlatformServer.latestVersion = "1.264.1133";
        }
    }

    @Test
    public void initSetsTheSwitchesOrReportsTheFailure() throws Exception {
        XyPlatformServer.isPay = "0";
        XyPlatformServer.channelLock = "DY";
        try {
            AppStart.startMain();
            // Init copies the server switches into XyConfig: is_pay 0 and channel lock DY arrive
            // as set, is_login stays 1, and Unity gets OnInitFinished with an empty message.
            assertEquals("[OnInitFinished()]", AppStart.unity("OnInit").toString());
            assertEquals("1", XyConfig.is_login);
            assertEquals("0", XyConfig.is_pay);
            assertEquals("DY", XyConfig.channelLock);
        } finally {
            XyPlatformServer.isPay = "1";
            XyPlatformServer.channelLock = "";
        }
    }

    @Test
    public void initFailureAnswerGivesCodeAndMessage() throws Exception {
        // A server game id that differs from the app's makes init fail; the answer joins code and
        // message with a colon, as in 1001:unknown game 1129.
        XyPlatformServer.gameId = "1";
        try {
            AppStart.startMain();
            assertEquals("[OnInitFail(1001:unknown game 1129)]", AppStart.unity("OnInit").toString());
        } finally {
            XyPlatformServer.gameId = "1129";
        }
    }

    @Test
    public void backShowsExitDialogCancelKeepsOkFinishes() throws Exception {
        MainActivity main = AppStart.startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown consumes back by returning true and shows the exit dialog; cancel closes the
        // dialog and leaves the activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.xyyou_tv_cancel_dialog).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // On the second back, OK finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowDialog.getLatestDialog().findViewById(R.id.xyyou_tv_ok_dialog).performClick();
        assertTrue(main.isFinishing());
    }
}
