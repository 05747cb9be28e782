/*
 * Runs the trading SDK once without assertions and prints what it observes. It opens and closes
 * the trading window on a Robolectric activity and prints whether the window shows before and
 * after. It then sends one request through StandbyDomainInterceptor. The main host refuses
 * connections and a local server serves as first standby, and the test prints the status code and
 * the standby host that was saved.
 */
package com.hy.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hy.trading.base.network.StandbyDomainInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.trading.base.config.HostConfig;
import sdk.core.trading.base.config.SDKGlobalState;
import sdk.http.HttpUrl;
import sdk.http.RealInterceptorChain;
import sdk.http.Request;

/** Shows and closes the trading window; one request whose main host does not answer. */
@RunWith(RobolectricTestRunner.class)
public class TradingExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK reads its current activity from this static field, so the field is set before
        // any window is shown.
        SDKGlobalState.currentActivity = activity;
        TradingSDKViewManager manager = new TradingSDKViewManager();
        manager.showTradingView(activity);
        System.out.println("showing: " + manager.tradingViewIsShowing());
        manager.closeTradingSDKView();
        // Closing completes only after the main looper runs, so idle() comes before the second
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after close: " + manager.tradingViewIsShowing());

        // Port 0 picks a free port on a second loopback address, so the standby differs from the
        // main host by address.
        HttpServer standby = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        standby.createContext("/", exchange -> {
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        standby.start();
        // The main host is given a loopback port that is expected to refuse connections, which
        // moves the request on to the first standby.
        HostConfig.mainHost = "http://127.0.0.1:9";
        HostConfig.firstStandbyHost = "http://127.0.0.2:" + standby.getAddress().getPort();
        Request request = new Request(HttpUrl.get(HostConfig.mainHost + "/api/goods"));
        int code = new RealInterceptorChain(List.of(new StandbyDomainInterceptor()), 0, request)
                .proceed(request).code;
        System.out.println("answered " + code + ", saved: " + HostConfig.standbyHost);
        standby.stop(0);
    }
}
