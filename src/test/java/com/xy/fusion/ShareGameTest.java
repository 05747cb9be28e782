/*
 * Robolectric test of MainActivity.SDKShareGame on two paths: the system chooser, and, with
 * channel lock DY, the ByteDance share service, which sends straight to the Douyin app. Each share
 * goes through the share helper, which clears ShareSdk.mHits first. The Unity answers accumulate,
 * so later checks index into the list.
 */
package com.xy.fusion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.belrifen.share_native.ShareSdk;
import com.xy.mid_common.config.XyConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareGameTest {

    /**
     * A cached root would still point at an earlier test's directories, so getUriForFile would
     * refuse a file under this test's cache.
     */
    @Before
    public void clearFileProviderRoots() {
        // FileProvider keeps each authority's roots; Robolectric gives every test new app directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static void share(MainActivity main, String path) {
        // A fresh two-slot mHits array means hits recorded by an earlier share in the same test do
        // not carry into this call.
        ReflectionHelpers.setStaticField(ShareSdk.class, "mHits", new long[2]);
        main.SDKShareGame(0, path);
        AppStart.idle();
    }

    @Test
    public void gameShareAnswersUnityFromSystemOrDouyinShare() throws Exception {
        MainActivity main = AppStart.startMain();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File img = new File(main.getCacheDir(), "shot.jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});

        share(main, img.getPath());
        // The chooser starts at once, but Unity hears nothing until five seconds of main-looper
        // time have passed.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("[]", AppStart.unity("OnSDKShareGame").toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[OnSDKShareGameComplete(分享：分享完成)]", AppStart.unity("OnSDKShareGame").toString());

        // A path that does not exist gives an error as the second answer.
        share(main, img.getPath() + ".gone");
        assertEquals("OnSDKShareGameError(分享的图片不存在 exists)", AppStart.unity("OnSDKShareGame").get(1));

        XyConfig.channelLock = "DY";
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        // Installing the Douyin package lets the share service's getPackageInfo check pass instead
        // of answering -3.
        shadowOf(main.getPackageManager()).installPackage(douyin);
        share(main, img.getPath());
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(douyin.packageName, send.getPackage());
        // The URI comes from the .share.native.fileprovider authority, whose cache root maps the
        // cache directory, so shot.jpg appears as /cache/shot.jpg.
        assertEquals(Uri.parse("content://" + main.getPackageName() + ".share.native.fileprovider/cache/shot.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Unity gets the same completion text as on the chooser path, not the share service's own
        // result message.
        assertEquals("OnSDKShareGameComplete(分享：分享完成)", AppStart.unity("OnSDKShareGame").get(2));
    }
}
