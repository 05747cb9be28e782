/*
 * Robolectric tests for ShareSdk's system share and for its share to one messaging app. Each test
 * gets a fresh activity with a small image in its cache directory. setUp resets ShareSdk's static
 * hit times and emulator flag so that earlier tests cannot leak state. Outcomes reach the test
 * through the callback as strings, and the shared intent is read from the chooser the activity
 * started.
 */
package com.belrifen.share_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareSdkTest {
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Outcomes are kept in call order: "complete", "cancel" or an error message.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        public void onComplete() { results.add("complete"); }
        public void onError(String msg) { results.add(msg); }
        public void onCancel() { results.add("cancel"); }
    };
    private final ShareInfo info = new ShareInfo();
    private Activity act;

    @Before
    public void setUp() throws Exception {
        // Two zeroed hit times reset the debounce, so the first share in each test is not treated
        // as a repeat.
        ReflectionHelpers.setStaticField(ShareSdk.class, "mHits", new long[2]);
        ReflectionHelpers.setStaticField(ShareSdk.class, "isGetSimulator", false);
        // FileProvider keeps each authority's roots; Robolectric gives every test new app directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // setup() takes the activity through create, start and resume, so it can start activities
        // and request permissions.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        File img = new File(act.getCacheDir(), "shot.png");
        // The file content is arbitrary, because the tests check only the intent's type and its
        // stream authority.
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        info.imageFilePath = img.getPath();
    }

    /** The intent inside the next chooser started, or null. */
    private Intent shared() {
        Intent chooser = shadowOf(act).getNextStartedActivity();
        // The send intent is wrapped in a chooser, so the payload is the chooser's EXTRA_INTENT.
        return chooser == null ? null : chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String streamAuthority(Intent send) {
        // The authority shows which provider serves the file: the app's own file provider or the
        // media store.
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority();
    }

    @Test
    public void storedShareReplaysOnlyWhenWriteIsGranted() {
        // storage is asked for only before Android 10
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        ShareSdk.shareToSystem(act, info, callback);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // The share asks for storage with this request code and starts nothing until an answer
        // arrives.
        assertEquals(2122, shadowOf(act).getLastRequestedPermission().requestCode);
        assertNull(shared());

        shadowOf(act.getApplication()).grantPermissions(WRITE);
        // A granted result replays the stored share, which goes out as JPEG.
        ShareSdk.onRequestPermissionsResult(act, 2122, WRITE, new int[]{0});
        assertEquals("image/jpeg", shared().getType());

        shadowOf(act.getApplication()).denyPermissions(WRITE);
        // A denied result sends the permission message to onError, so results holds just that one
        // entry.
        ShareSdk.onRequestPermissionsResult(act, 2122, WRITE, new int[]{-1});
        assertEquals(List.of("分享功能需要存储权限，请在设置中开启"), results);

        // With the debounce reset and SDK_INT back at the test's own level, the share goes
        // straight out without asking for permission.
        ReflectionHelpers.setStaticField(ShareSdk.class, "mHits", new long[2]);
        ShareSdk.shareToSystem(act, info, callback);
        assertEquals("image/jpeg", shared().getType());
    }

    @Test
    public void qqShareChecksAppPinsComponentDebouncesAndUsesGalleryOnXiaomi() {
        // Storage is granted up front, so only the installed-app check can stop the first share.
        shadowOf(act.getApplication()).grantPermissions(WRITE);
        ShareSdk.shareToQQ(act, info, callback);
        // When the package is not installed, the share fails with an install prompt sent to
        // onError.
        assertEquals(List.of("请安装QQ客户端"), results);

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package in the shadow PackageManager makes it count as installed.
        shadowOf(act.getPackageManager()).installPackage(qq);
        ShareSdk.shareToQQ(act, info, callback);
        // The send intent is pinned to the app's component, sends PNG, and streams the file
        // through the app's own file-provider authority.
        Intent send = shared();
        assertEquals(new ComponentName(qq.packageName, "com.tencent.mobileqq.activity.JumpActivity"),
                send.getComponent());
        assertEquals("image/png", send.getType());
        assertEquals(act.getPackageName() + ".share.native.fileprovider", streamAuthority(send));

        // A second share right after the first is dropped by the debounce, so no chooser starts.
        ShareSdk.shareToQQ(act, info, callback);
        assertNull(shared());

        ReflectionHelpers.setStaticField(ShareSdk.class, "mHits", new long[2]);
        // Fresh hit times plus this brand switch the share to the media-store path. That path has
        // no pinned component, sends JPEG and uses a media URI.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        ShareSdk.shareToQQ(act, info, callback);
        send = shared();
        assertNull(send.getComponent());
        assertEquals("image/jpeg", send.getType());
        assertEquals("media", streamAuthority(send));
    }
}
