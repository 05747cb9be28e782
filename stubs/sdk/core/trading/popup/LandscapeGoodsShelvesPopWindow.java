// Stand-in for the trading core's landscape goods shelves window (not available here).
package sdk.core.trading.popup;

import android.app.Activity;

/** The goods shelves page for a landscape game. */
public class LandscapeGoodsShelvesPopWindow extends GoodsShelvesPopWindow {

    public LandscapeGoodsShelvesPopWindow(Activity activity) {
        super(activity);
    }
}
