/*
 * Tracks up to three popup windows (the trading H5 window, a goods-shelves window and a back-to
 * window) and routes show, close and data calls to them. The show methods take an activity and
 * return early if it is destroyed or finishing. Otherwise they create or reuse the window and show
 * it on that activity's UI thread. The close and dismiss methods work on the UI thread of
 * SDKGlobalState.currentActivity instead. The data setters act only on windows that already exist,
 * while setGameInfoJson only writes global state.
 */
package com.hy.trading

import android.app.Activity

import sdk.core.trading.popup.BackToPopWindow
import sdk.core.trading.popup.GoodsShelvesPopWindow
import sdk.core.trading.popup.LandscapeGoodsShelvesPopWindow
import sdk.core.trading.popup.LandscapeTradingPopWindow
import sdk.core.trading.popup.PortraitGoodsShelvesPopWindow
import sdk.core.trading.popup.PortraitTradingPopWindow
import sdk.core.trading.popup.SendDataToH5Task
import sdk.core.trading.popup.TradingSDKH5PopWindow
import sdk.core.trading.base.config.SDKGlobalState

/**
 * Holds at most one instance of each popup window. Each one is created on first show, and again
 * when shown for another activity; otherwise it is reused.
 */
class TradingSDKViewManager {

    /**
     * Compared by mContext with the activity passed to showGoodsShelvesView, and rebuilt when they
     * differ.
     */
    private var goodsShelvesPopWindow: GoodsShelvesPopWindow? = null

    /**
     * Target of main-window data, screenshots and the security-zone flag, and the window whose
     * isShowing decides tradingViewIsShowing. It stays null until showTradingView first runs.
     */
    private var tradingSDKH5PopWindow: TradingSDKH5PopWindow? = null

    /**
     * Built only by showBackToView; its nested goodsShelvesPopWindow is what backToWindow data and
     * closeTradingSDKView reach.
     */
    private var backToPopWindow: BackToPopWindow? = null

    /**
     * 显示交易界面
     */
    fun showTradingView(activity: Activity) {
        // A destroyed or finishing activity gets no window, and nothing is posted to its UI
        // thread.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Windows are created and shown on the activity's UI thread. The landscape or portrait
        // choice is made only when the window is created for this activity, so a later change to
        // isLandscape keeps the existing window.
        activity.runOnUiThread {
            // A null window also differs from the activity, so the first call creates one. Shown
            // for activity A and then B, the A window is replaced by a new one bound to B.
            if (tradingSDKH5PopWindow?.mContext != activity) {
                tradingSDKH5PopWindow = if (SDKGlobalState.appParamDataBean?.isLandscape == true) {
                    LandscapeTradingPopWindow(activity)
                } else {
                    PortraitTradingPopWindow(activity)
                }
            }
            // The !! holds because the branch above assigned a window whenever the field was null.
            tradingSDKH5PopWindow!!.show()
        }
    }

    /**
     * 把数据发送给h5
     */
    @JvmOverloads
    fun sendDataToH5(dataJson: String, windowType: TradingSDKWindowType? = TradingSDKWindowType.mainWindow) {
        // windowType is nullable; null falls to the empty else, so the data is dropped.
        when(windowType) {
            TradingSDKWindowType.mainWindow -> {
                // Runs on the caller's thread, unlike the back-to branch, and does nothing before
                // the first showTradingView.
                tradingSDKH5PopWindow?.sendDataToH5(dataJson)
            }

            TradingSDKWindowType.backToWindow -> {
                // The data goes to the back-to window's nested goods-shelves window, posted as a
                // SendDataToH5Task on that window's context UI thread.
                backToPopWindow?.goodsShelvesPopWindow?.let {
                    it.mContext.runOnUiThread(SendDataToH5Task(it, dataJson))
                }
            }

            else -> {}
        }
    }

    /**
     * 游戏内部截屏
     */
    fun setGameScreenshot(screenshotJson: String) {
        // Does nothing if the trading window has not been created yet.
        tradingSDKH5PopWindow?.setScreenshot(screenshotJson)
    }

    /**
     * 设置游戏安全区
     */
    fun setIsGameSecurityZone(isSecurityZone: Boolean) {
        tradingSDKH5PopWindow?.setSecurityZone(isSecurityZone)
    }

    /**
     * 设置游戏信息
     */
    fun setGameInfoJson(gameInfoJson: String) {
        // Only SDKGlobalState is written; no window is touched.
        SDKGlobalState.gameInfoJson = gameInfoJson
    }

    /**
     * 关闭交易界面
     */
    fun closeTradingSDKView() {
        // Uses the globally tracked activity rather than a parameter. If it is null, destroyed or
        // finishing, nothing is closed.
        val activity = SDKGlobalState.currentActivity
        if (activity?.isDestroyed == false && activity.isFinishing == false) {
            activity.runOnUiThread {
                // Closes the trading window and the back-to window's nested goods-shelves window,
                // then dismisses the back-to window only if it is showing. The standalone
                // goodsShelvesPopWindow is left to dismissGoodsShelvesView.
                tradingSDKH5PopWindow?.close()
                backToPopWindow?.goodsShelvesPopWindow?.close()
                backToPopWindow?.takeIf { it.isShowing }?.dismiss()
            }
        }
    }

    /**
     * 交易界面是否正在显示
     */
    fun tradingViewIsShowing(): Boolean {

        if (tradingSDKH5PopWindow?.isShowing == true) {
            return true
        }

        return false
    }

    /**
     * Same create-or-reuse and orientation pattern as showTradingView, applied to the standalone
     * goods-shelves window.
     */
    fun showGoodsShelvesView(activity: Activity) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            if (goodsShelvesPopWindow?.mContext != activity) {
                goodsShelvesPopWindow = if (SDKGlobalState.appParamDataBean?.isLandscape == true) {
                    LandscapeGoodsShelvesPopWindow(activity)
                } else {
                    PortraitGoodsShelvesPopWindow(activity)
                }
            }
            goodsShelvesPopWindow!!.show()
        }
    }

    fun dismissGoodsShelvesView() {
        val activity = SDKGlobalState.currentActivity
        if (activity?.isDestroyed == false && activity.isFinishing == false) {
            activity.runOnUiThread {
                goodsShelvesPopWindow?.close()
            }
        }
    }

    fun showBackToView(activity: Activity) {
        // When openBrokerExchange is 1 the back-to window is never shown. Any other value, or a
        // null appParamDataBean, lets it through.
        if (SDKGlobalState.appParamDataBean?.openBrokerExchange == 1) {
            return
        }
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        activity.runOnUiThread {
            // A single BackToPopWindow type is used, with no landscape or portrait choice.
            if (backToPopWindow?.mContext != activity) {
                backToPopWindow = BackToPopWindow(activity)
            }
            backToPopWindow!!.show()
        }
    }

    fun dismissBackToView() {
        val activity = SDKGlobalState.currentActivity
        if (activity?.isDestroyed == false && activity.isFinishing == false) {
            activity.runOnUiThread {
                // Only the back-to window is dismissed here; its nested goods-shelves window is
                // not closed, unlike in closeTradingSDKView.
                backToPopWindow?.takeIf { it.isShowing }?.dismiss()
            }
        }
    }

    private fun pickVideo(activity: Activity) {
    }

    private fun pickFromGallery(activity: Activity) {
    }
}
