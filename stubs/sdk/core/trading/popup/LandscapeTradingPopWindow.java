// Stand-in for the trading core's landscape trading window (not available here).
package sdk.core.trading.popup;

import android.app.Activity;

/** The trading page for a landscape game. */
public class LandscapeTradingPopWindow extends TradingSDKH5PopWindow {

    public LandscapeTradingPopWindow(Activity activity) {
        super(activity);
    }
}
