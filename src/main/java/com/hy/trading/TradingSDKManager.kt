/*
 * Checks whether the main trading host answers again and, if it does, drops the saved standby host
 * so later requests go back to the main one. The check runs on its own thread. The caller gets
 * that thread and can join it to wait for the outcome.
 */
package com.hy.trading

import android.content.Context

import java.io.IOException

import kotlin.concurrent.thread

import sdk.http.HttpUrl
import sdk.http.RealInterceptorChain
import sdk.http.Request
import sdk.core.trading.base.config.HostConfig
import sdk.core.trading.base.config.SDKGlobalState

object TradingSDKManager {

    /**
     * Asks the main host once, on a new thread. When it answers with a status below 500, the saved
     * standby host is cleared, in HostConfig and in the current activity's preferences, so the main
     * host is used again. Returns that thread.
     */
    fun checkHostEnable(): Thread {
        val request = Request(HttpUrl.get(HostConfig.mainHost))
        return thread {
            try {
                // use closes the response. Any status below 500, such as 404, counts as reachable,
                // while 503 keeps the standby host.
                if (RealInterceptorChain(emptyList(), 0, request).proceed(request).use { it.code < 500 }) {
                    HostConfig.standbyHost = null
                    // With no current activity, only the in-memory host is cleared and the stored
                    // key stays.
                    SDKGlobalState.currentActivity
                        ?.getSharedPreferences("xqhy_trading_SDK", Context.MODE_PRIVATE)
                        ?.edit()?.remove("tradingSDK_standbyHost")?.commit()
                }
            } catch (e: IOException) {
                // The main host still does not answer: the standby host stays.
                e.printStackTrace()
            }
        }
    }
}
