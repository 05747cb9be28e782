/*
 * Launch splash screen that puts a black full-screen frame on the display, optionally covers it
 * with a game image, and then runs a chain of SDK callbacks. Each stage runs only if the one
 * before it succeeds: SDK init, then the user agreement, then the update check. An update-check
 * failure means no update is needed, so goToMainActivity shows a loading view and starts the game
 * screen. That screen is loaded by class name, either at once or after 2000 ms. Init or agreement
 * failures leave the splash frame showing.
 */
package com.xy.mid_common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.xy.mid_common.R;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.utils.ActivityManager;
import com.xy.mid_common.utils.LogUtil;

public class XySplashActivity extends Activity {
    private static final int XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE = 10101;

    /**
     * Looks up a resource at runtime by type and name in the app's own package, so optional
     * drawables and layouts need not exist at compile time. It returns 0 when the name is not
     * found, which is why callers test the id with > 0.
     */
    public static int getResourcesId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private boolean wait_for_update = true;      //更新是否需要等待
    private Bundle savedInstanceState;

    /**
     * Id of the optional "xyloading" drawable, or 0 when absent; goToMainActivity checks it first,
     * before any channel check.
     */
    int loadingId;
    int gameloadingId;
    FrameLayout mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ActivityManager.getInstance().addActivity(this);

        XYSdk.getInstance().onSplashCreate(this, savedInstanceState);

        //全屏显示
        mainView = new FrameLayout(this);
        mainView.setBackgroundColor(Color.BLACK);
        showUI();
        setContentView(mainView);

        loadingId = getResourcesId(this, "drawable", "xyloading");
        gameloadingId = getResourcesId(this, "drawable", "game_xyloading");
        // The game image is added only if the drawable exists, for example any id above 0; with 0
        // the screen stays plain black.
        if (gameloadingId > 0) {
            ImageView gameloadingImageView = new ImageView(this);
            gameloadingImageView.setImageResource(gameloadingId);
            gameloadingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mainView.addView(gameloadingImageView, layoutParam);
        }

        LogUtil.e("======" + gameloadingId);
        this.savedInstanceState = savedInstanceState;

        // 在游戏的 splash 页面 展现用户协议
        XYSdk.getInstance().onSplashInit(this, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                //用户协议 sdk页面接入
                XYSdk.getInstance().onSplashShowUserAgreementNew(XySplashActivity.this, new MidCallback() {
                    @Override
                    public void onSuccess(Bundle loginInfo) {
                        checkUpdate();
                    }

                    @Override
                    public void onFail(int Code, String Msg) {

                    }

                });
            }

            @Override
            public void onFail(int Code, String Msg) {

            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYSdk.getInstance().onSplashDestroy(this);
    }

    /**
     * 刘海屏全屏显示FLAG
     */
    private void showUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                //设置页面延伸到刘海区显示
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
                //设置页面全屏显示
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } catch (Exception ignored) {

            }
        }
    }


    private void checkUpdate() {

        /*
         * 调用sdk检查更新接口 需要更新时提示更新并停留 不需要更新则直接进入游戏
         */
        XYSdk.getInstance().checkUpdate(this, new MidCallback() {
            @Override
            public void onSuccess(Bundle loginInfo) {
                wait_for_update = true;
                Toast.makeText(XySplashActivity.this, "请更新到最新版本", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFail(int Code, String Msg) {
                // Failure is treated as no update needed, so the flow continues straight into the
                // game launch.
                wait_for_update = false;
                goToMainActivity();
            }

        });
    }

    /**
     * The SDK is notified first, then the target activity is resolved from its class name at
     * runtime. If that class is not on the classpath, the exception is only printed and the splash
     * stays open.
     */
    public void EnterGame() {
        String Xysplash = "com.xy.GameSplashActivity";

        XYSdk.getInstance().onSplashGoToGameSplash(this);
        try {
            Class<?> clazz = Class.forName(Xysplash);

            //根据字符串创建类对象
            Intent intent = new Intent(this, clazz);
            this.startActivity(intent);

            // Finishing after the start removes the splash from the back stack, so Back does not
            // return here.
            this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish so the fade-in and fade-out animations replace the
        // default exit transition.
        overridePendingTransition(R.anim.xyyou_fade_in, R.anim.xyyou_fade_out);

    }

    /**
     * 启动游戏主界面
     */
    private void goToMainActivity() {

        if (loadingId > 0) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(loadingId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mainView.addView(imageView, layoutParam);
        } else if (!TextUtils.isEmpty(ChannelConfig.appChannel) && TextUtils.equals("mumu", ChannelConfig.appChannel)) {
            final View layoutView = this.getLayoutInflater().inflate(getResourcesId(this, "layout", "netease_yofun_splash_activity_layout"), null);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mainView.addView(layoutView, layoutParam);
        } else if (!TextUtils.isEmpty(ChannelConfig.appChannel) && TextUtils.equals("xiaoqi", ChannelConfig.appChannel)) {
            final View layoutView = this.getLayoutInflater().inflate(getResourcesId(this, "layout", "x7_act_splash"), null);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mainView.addView(layoutView, layoutParam);
        } else {
            // With no loading image and no matching channel, the game starts at once, and return
            // skips the delayed start below.
            EnterGame();
            return;
        }

        // The Handler binds to the calling thread's looper; EnterGame runs after 2000 ms, so the
        // loading view shows for about two seconds.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                EnterGame();
            }

        }, 2000);
    }


}
