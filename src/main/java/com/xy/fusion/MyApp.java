/*
 * Sets up the application process by copying build-time constants from BuildConfig into the static
 * fields of XyConfig and ChannelConfig, then starting Soul and the XYSdk singleton. The three
 * overridden lifecycle callbacks each call the superclass first and then forward to the same XYSdk
 * instance. All config assignments in onCreate come before the SDK startup calls.
 */
package com.xy.fusion;

import android.content.Context;
import android.content.res.Configuration;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.CommonApplication;
import com.ys.soul.Soul;

public class MyApp extends CommonApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        //游戏ID
        XyConfig.gameId = BuildConfig.gameId;
        //游戏编号
        XyConfig.gameFlag = BuildConfig.gameFlag;
        XyConfig.isInit = BuildConfig.isInit;
        XyConfig.isFaInit = BuildConfig.isFaInit;
        //支付的包名
        XyConfig.payPackageName = BuildConfig.payPackageName;
        //渠道标识
        ChannelConfig.appChannel = BuildConfig.appChannel;
        ChannelConfig.cAppId = BuildConfig.cAppId;
        ChannelConfig.cAppKey = BuildConfig.cAppKey;
        ChannelConfig.cAppSecret = BuildConfig.cAppSecret;
        ChannelConfig.cAppPublKey = BuildConfig.cAppPublKey;
        //渠道ID
        ChannelConfig.xyChannelId = BuildConfig.channelId;
        //货币单位
        ChannelConfig.productUnit = BuildConfig.product_unit;
        //华为渠道是否分包
        ChannelConfig.huawei_fenbao = BuildConfig.fenbao;
        //华为是否新游
        ChannelConfig.isHWNewGame = BuildConfig.isHWNewGame;
        // Packs three build values into one string with literal labels between them; with the
        // current constants this gives "710game_pid11game_adId26".
        ChannelConfig.game_channel = BuildConfig.game_channel + "game_pid" + BuildConfig.game_pid + "game_adId" + BuildConfig.game_adId;
        ChannelConfig.isYYBNewKey = BuildConfig.isYYBNewKey;
        //兑换比例
        ChannelConfig.exchangeRate = BuildConfig.exchangeRate;
        ChannelConfig.cpMerchNo = BuildConfig.cpMerchNo;
        ChannelConfig.cpPublishKey = BuildConfig.cpPublishKey;

        ChannelConfig.isYYBZhiGou = BuildConfig.isYYBZhiGou;
        //应用宝支付Key
        ChannelConfig.yybPayKey = BuildConfig.yyb_pay_key;
        ChannelConfig.screenOrientation = 0;
        // Runs only after every config field above has been assigned.
        Soul.litBonfire(this, false);
        XYSdk.getInstance().initApplication(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android calls this before onCreate, so XYSdk receives the context while the config
        // fields still hold whatever values they had before onCreate.
        XYSdk.getInstance().attachBaseContext(this, base);
    }

    /**
     * 横竖屏切换适配
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards every configuration change, such as a screen rotation, to the SDK.
        XYSdk.getInstance().onConfigurationChanged(this, newConfig);
    }
}
