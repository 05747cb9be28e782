/*
 * Two constants, mainWindow and backToWindow, cover every window a send can target.
 */
package com.hy.trading

/**
 * The window that TradingSDKViewManager.sendDataToH5 sends to.
 */
enum class TradingSDKWindowType {
    mainWindow,
    backToWindow
}
