// Stand-in for the trading core's portrait goods shelves window (not available here).
package sdk.core.trading.popup;

import android.app.Activity;

/** The goods shelves page for a portrait game. */
public class PortraitGoodsShelvesPopWindow extends GoodsShelvesPopWindow {

    public PortraitGoodsShelvesPopWindow(Activity activity) {
        super(activity);
    }
}
