/*
 * Test helpers that drive the real app under Robolectric, from launch to game actions.
 * pointAtPlatform starts XyPlatformServer and redirects the ApiService URLs to it. launch resolves
 * the launcher activity from the manifest. startMain agrees to the terms dialog, waits out the
 * splash, and builds GameSplashActivity and then MainActivity from the intents each activity
 * starts. Results are read back through unity(). Every wait goes through until(), which repeatedly
 * sleeps briefly and idles the main looper, with a five-second limit.
 */
package com.xy.fusion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.GameSplashActivity;
import com.xy.mid_common.R;
import com.xy.mid_common.config.ApiService;
import com.xy.mid_common.utils.XyUtil;
import com.xy.platform.XyPlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, against the XY platform stand-in. */
public class AppStart {

    /** Starts the platform stand-in and points ApiService at it. */
    public static void pointAtPlatform() throws Exception {
        String base = XyPlatformServer.start();
        // getFields returns only public fields, and f.get(null) reads them as static values.
        for (java.lang.reflect.Field f : ApiService.class.getFields()) {
            String value = (String) f.get(null);
            if (value.startsWith("https://")) {
                // Everything from the first slash after the eight-character scheme is kept, so
                // only the scheme and host change. For example, a field whose path is /api/pay
                // becomes base followed by /api/pay.
                f.set(null, base + value.substring(value.indexOf('/', 8)));
            }
        }
    }

    /** Creates the manifest's Application and its launcher activity, resolved through the PackageManager. */
    public static Activity launch() throws Exception {
        pointAtPlatform();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken, so if several launchers exist, the order PackageManager
        // returns decides which one starts.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume, and idle() then drains the work posted during
        // start-up.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        idle();
        return activity;
    }

    /** First run through the splash: agree, no update, 2 s loading, game splash, then MainActivity. */
    public static MainActivity startMain() throws Exception {
        Activity splash = launch();
        // Right after launch, the terms dialog is the latest dialog, and agreeing lets the splash
        // continue.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_xyyou_agree).performClick();
        Intent gameSplash = enterGame(splash);
        Activity game = Robolectric.buildActivity(GameSplashActivity.class, gameSplash).setup().get();
        // The intent that GameSplashActivity starts is passed to MainActivity, so the chain
        // follows whatever the app itself starts.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // An OnInit message marks SDK initialisation reaching the game side.
        until(() -> !unity("OnInit").isEmpty());
        return mainActivity;
    }

    /** Waits for the update check and the 2 s loading screen; returns the intent the splash then starts. */
    public static Intent enterGame(Activity splash) throws InterruptedException {
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        // Children appearing under the content root show that the update check has answered.
        until(() -> ((android.view.ViewGroup) content.getChildAt(0)).getChildCount() > 0);
        // idleFor advances the paused looper's clock by 2000 ms, firing the delayed posts without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** SDKLogin, then the channel's sign-in dialog filled with that account and logged in, or cancelled (null). */
    public static MainActivity login(MainActivity main, String account) {
        // Resets the shared tap debounce so that this SDKLogin is not dropped as a fast click.
        ReflectionHelpers.setStaticField(XyUtil.class, "lastClickTime", 0L);
        main.SDKLogin();
        // The channel dialog is searched by widget type and label rather than by id.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (account == null) {
            find(root, Button.class, "取消").performClick();
        } else {
            // The first EditText found gets the account, and an empty string is passed through
            // unchanged.
            find(root, EditText.class, null).setText(account);
            find(root, Button.class, "登录").performClick();
        }
        return main;
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // The search is depth-first: the view itself, then its children in order. A null text
        // matches any view of the type; otherwise the text must match exactly, read through
        // TextView.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The Unity messages whose method starts with the given name, as "method(message)". */
    public static List<String> unity(String method) {
        // Each message has the form object.method(args), and everything up to the first dot is
        // dropped. The match is by prefix, so "OnAuth" picks up both OnAuthFinished and
        // OnAuthFail.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg.substring(l.msg.indexOf('.') + 1))
                .filter(m -> m.startsWith(method)).collect(java.util.stream.Collectors.toList());
    }

    /** Runs the main looper until the condition holds (background HTTP answers are posted to it). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Five-second wall-clock limit. The 10 ms sleep gives background threads time to post
        // their work before the looper is idled again.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            idle();
        }
    }

    public static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
