/*
 * Fails HTTP requests over to standby hosts. A request to the main host is retried on the first
 * and then the second standby host while the attempt threw or answered 5xx. A request to the first
 * standby host gets one retry on the second. When a standby answers below 500, its host is saved
 * through HostConfig.saveStandbyHost and in shared preferences. Requests to the second standby
 * host, or to any other host, pass through unchanged, with TradingSDKManager.checkHostEnable also
 * called in the first case. doRequest turns exceptions into null so the loops can move on to the
 * next host.
 */
package com.hy.trading.base.network

import android.content.Context
import android.content.SharedPreferences

import com.hy.trading.TradingSDKManager

import java.io.IOException

import sdk.http.HttpUrl
import sdk.http.Interceptor
import sdk.http.RealInterceptorChain
import sdk.http.Request
import sdk.http.Response
import sdk.core.trading.base.config.HostConfig
import sdk.core.trading.base.config.SDKGlobalState

class StandbyDomainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException if the chain is not a RealInterceptorChain.
        val realChain = chain as RealInterceptorChain
        val request: Request = realChain.request
        // Only the host is compared; the scheme, port and path of the request are not checked.
        if (isProductionEnvironment() && request.url.host == HttpUrl.get(HostConfig.mainHost).host) {
            var response = doRequest(chain, request)
            var index = 0
            // Example: the main host throws, so the response is null and index 0 tries the first
            // standby. That answers 503, so index 1 tries the second. If that is also 503, index
            // is 2, the loop exits and the 503 is returned. This gives at most three attempts.
            while (response == null || response.code >= 500) {
                if (index >= 2) {
                    break
                }
                // A 5xx answer is dropped for the next host, so its body is released first.
                response?.close()
                val backUpHost = if (index == 0) HostConfig.firstStandbyHost else HostConfig.secondStandbyHost
                // 切换到备用域名的协议、域名和端口,保留原请求路径
                val backUpUrl = HttpUrl.get(backUpHost)
                // The same Request object is changed in place, so the next doRequest and any later
                // code see the standby URL. Each setter is followed by modified = true.
                val builder = request.url.newBuilder()
                builder.scheme = backUpUrl.scheme
                builder.modified = true
                builder.host = backUpUrl.host
                builder.modified = true
                builder.port = backUpUrl.port
                builder.modified = true
                builder.encodedPath = request.url.encodedPath
                builder.modified = true
                request.url = builder.build()
                response = doRequest(chain, request)
                index++
                if (response != null && response.code < 500) {
                    HostConfig.saveStandbyHost(backUpHost)
                    val activity = SDKGlobalState.currentActivity
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        val sharedPreferences: SharedPreferences =
                            activity.getSharedPreferences("xqhy_trading_SDK", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putString("tradingSDK_standbyHost", backUpHost)
                        editor.commit()
                    }
                    // Inside the success branch, so here checkHostEnable runs only after a standby
                    // succeeds.
                    TradingSDKManager.checkHostEnable()
                }
            }
            // If every attempt threw, an IOException with no message propagates. A last 5xx
            // response is returned, not thrown.
            if (response == null) {
                throw IOException()
            } else {
                return response
            }
        }

        if (isProductionEnvironment() && request.url.host == HttpUrl.get(HostConfig.firstStandbyHost).host) {
            var response = doRequest(chain, request)
            var index = 0
            while (response == null || response.code >= 500) {
                // Only one retry is allowed, on the second standby host.
                if (index >= 1) {
                    break
                }
                response?.close()
                // 切换到备用域名的协议、域名和端口,保留原请求路径
                val backUpUrl = HttpUrl.get(HostConfig.secondStandbyHost)
                val builder = request.url.newBuilder()
                builder.scheme = backUpUrl.scheme
                builder.modified = true
                builder.host = backUpUrl.host
                builder.modified = true
                builder.port = backUpUrl.port
                builder.modified = true
                builder.encodedPath = request.url.encodedPath
                builder.modified = true
                request.url = builder.build()
                response = doRequest(chain, request)
                index++
                if (response != null && response.code < 500) {
                    HostConfig.saveStandbyHost(HostConfig.secondStandbyHost)
                    val activity = SDKGlobalState.currentActivity
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        val sharedPreferences: SharedPreferences =
                            activity.getSharedPreferences("xqhy_trading_SDK", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putString("tradingSDK_standbyHost", HostConfig.secondStandbyHost)
                        editor.commit()
                    }
                }
            }
            // Unlike the main-host branch, this runs after the loop whether or not a retry
            // happened or succeeded.
            TradingSDKManager.checkHostEnable()
            if (response == null) {
                throw IOException()
            } else {
                return response
            }
        }

        if (isProductionEnvironment() && request.url.host == HttpUrl.get(HostConfig.secondStandbyHost).host) {
            // Requests already on the last standby host are not retried.
            TradingSDKManager.checkHostEnable()
            return realChain.proceed(request)
        }
        return realChain.proceed(request)
    }

    /**
     * Any Exception from proceed is printed and mapped to null, which the loops count as a failed
     * attempt.
     */
    private fun doRequest(chain: Interceptor.Chain, request: Request): Response? {
        var response: Response? = null
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    /**
     * Always true, so the failover branches apply in every build.
     */
    private fun isProductionEnvironment(): Boolean {
        return true
    }

}
