// Stand-in for the trading core's back-to window, a small button over the game (not available here).
package sdk.core.trading.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import sdk.core.trading.base.config.AppParamDataBean;
import sdk.core.trading.base.config.SDKGlobalState;

/** A button that opens the goods shelves window when clicked; null until then. */
public class BackToPopWindow extends PopupWindow {

    public final Activity mContext;

    public GoodsShelvesPopWindow goodsShelvesPopWindow;

    public BackToPopWindow(Activity activity) {
        super(new Button(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = activity;
        getContentView().setOnClickListener(v -> openGoodsShelves());
    }

    public void show() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
    }

    private void openGoodsShelves() {
        if (goodsShelvesPopWindow == null) {
            AppParamDataBean params = SDKGlobalState.appParamDataBean;
            goodsShelvesPopWindow = params != null && params.isLandscape
                    ? new LandscapeGoodsShelvesPopWindow(mContext)
                    : new PortraitGoodsShelvesPopWindow(mContext);
        }
        goodsShelvesPopWindow.show();
    }
}
