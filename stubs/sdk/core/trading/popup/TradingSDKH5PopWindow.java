// Stand-in for the trading core's main trading window, an H5 page in a popup (not available here).
package sdk.core.trading.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** The trading page over the whole activity window; keeps what the game gives the page. */
public abstract class TradingSDKH5PopWindow extends PopupWindow {

    public final Activity mContext;

    /** The last data sent to the page. */
    public String dataToH5;

    public String screenshotJson;

    public boolean isSecurityZone;

    protected TradingSDKH5PopWindow(Activity activity) {
        super(new FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = activity;
    }

    public void show() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void sendDataToH5(String dataJson) {
        dataToH5 = dataJson;
    }

    public void setScreenshot(String screenshotJson) {
        this.screenshotJson = screenshotJson;
    }

    public void setSecurityZone(boolean isSecurityZone) {
        this.isSecurityZone = isSecurityZone;
    }

    public void close() {
        dismiss();
    }
}
