// Stand-in for the trading core's goods shelves window, an H5 page in a popup (not available here).
package sdk.core.trading.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** The goods shelves page over the whole activity window; keeps the data sent to the page. */
public abstract class GoodsShelvesPopWindow extends PopupWindow {

    public final Activity mContext;

    /** The last data sent to the page. */
    public String dataToH5;

    protected GoodsShelvesPopWindow(Activity activity) {
        super(new FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = activity;
    }

    public void show() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void sendDataToH5(String dataJson) {
        dataToH5 = dataJson;
    }

    public void close() {
        dismiss();
    }
}
