// Stand-in for the trading core's global state (not available here).
package sdk.core.trading.base.config;

import android.app.Activity;

/** What the game hands the trading core: its parameters, its game info and its current activity. */
public final class SDKGlobalState {

    public static AppParamDataBean appParamDataBean;

    public static String gameInfoJson;

    public static Activity currentActivity;

    private SDKGlobalState() {
    }
}
