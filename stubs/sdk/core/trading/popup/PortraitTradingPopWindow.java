// Stand-in for the trading core's portrait trading window (not available here).
package sdk.core.trading.popup;

import android.app.Activity;

/** The trading page for a portrait game. */
public class PortraitTradingPopWindow extends TradingSDKH5PopWindow {

    public PortraitTradingPopWindow(Activity activity) {
        super(activity);
    }
}
