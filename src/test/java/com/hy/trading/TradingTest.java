/*
 * Robolectric tests for the trading SDK's pop-up windows and for StandbyDomainInterceptor's
 * failover across a main host and two standbys. The host tests run real HttpServers on distinct
 * loopback addresses, so the server that recorded a path shows which host served the request.
 * dead() provides a port with no listener for a host that must refuse connections. setUp installs
 * a fresh activity and parameter bean in SDKGlobalState and clears the saved standby. tearDown
 * stops every server, and latestWindow reads the newest PopupWindow that Robolectric has recorded.
 */
package com.hy.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.PopupWindow;

import com.hy.trading.base.network.StandbyDomainInterceptor;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.core.trading.base.config.AppParamDataBean;
import sdk.core.trading.base.config.HostConfig;
import sdk.core.trading.base.config.SDKGlobalState;
import sdk.core.trading.popup.BackToPopWindow;
import sdk.core.trading.popup.LandscapeTradingPopWindow;
import sdk.core.trading.popup.PortraitTradingPopWindow;
import sdk.http.HttpUrl;
import sdk.http.Interceptor;
import sdk.http.RealInterceptorChain;
import sdk.http.Request;
import sdk.http.Response;

@RunWith(RobolectricTestRunner.class)
public class TradingTest {

    private Activity activity;
    /**
     * Every server started by serve() is listed here, so tearDown can stop them even when an
     * assertion fails.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Holds the last path per server address. It is concurrent because server dispatcher threads
     * write it while the test thread reads it.
     */
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKGlobalState.currentActivity = activity;
        SDKGlobalState.appParamDataBean = new AppParamDataBean();
        // Cleared so that a standby saved by an earlier test cannot redirect requests.
        HostConfig.standbyHost = null;
    }

    @After
    public void tearDown() {
        servers.forEach(s -> s.stop(0));
    }

    @Test
    public void tradingWindowByOrientationIsFedAndClosedThroughCurrentActivity() {
        new TradingSDKViewManager().showTradingView(activity);
        // With the default parameter bean the window is the portrait one.
        assertTrue(latestWindow() instanceof PortraitTradingPopWindow);

        // isLandscape makes the next manager build the landscape window instead.
        SDKGlobalState.appParamDataBean.isLandscape = true;
        TradingSDKViewManager manager = new TradingSDKViewManager();
        manager.showTradingView(activity);
        LandscapeTradingPopWindow window = (LandscapeTradingPopWindow) latestWindow();
        assertTrue(manager.tradingViewIsShowing());
        // Data sent to the main window lands in its dataToH5 field with no looper turn needed.
        manager.sendDataToH5("{\"goods\":1}", TradingSDKWindowType.mainWindow);
        assertEquals("{\"goods\":1}", window.dataToH5);

        manager.closeTradingSDKView();
        // Closing takes effect only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.tradingViewIsShowing());
    }

    @Test
    public void backToWindowHiddenWhenBrokerExchangeOpenElseFeedsItsGoodsShelves() {
        TradingSDKViewManager manager = new TradingSDKViewManager();
        // With the broker exchange open, showBackToView shows no window at all.
        SDKGlobalState.appParamDataBean.openBrokerExchange = 1;
        manager.showBackToView(activity);
        assertNull(latestWindow());

        SDKGlobalState.appParamDataBean.openBrokerExchange = 0;
        manager.showBackToView(activity);
        BackToPopWindow backTo = (BackToPopWindow) latestWindow();
        assertTrue(backTo.isShowing());
        // The click and the looper turn come before the check on goodsShelvesPopWindow, which is
        // where backToWindow data ends up.
        backTo.getContentView().performClick();
        manager.sendDataToH5("{\"shelf\":2}", TradingSDKWindowType.backToWindow);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"shelf\":2}", backTo.goodsShelvesPopWindow.dataToH5);
    }

    @Test
    public void mainHostFailsOverToTheStandbyThatAnswersAndItIsSaved() throws Exception {
        // main answers 503, the first standby 200
        HostConfig.mainHost = serve("127.0.0.1", 503);
        HostConfig.firstStandbyHost = serve("127.0.0.2", 200);
        // The second standby refuses connections, so any fall-through past the first standby would
        // fail the call.
        HostConfig.secondStandbyHost = dead("127.0.0.3");
        assertEquals(200, call(HostConfig.mainHost + "/api/goods").code);
        // The first standby received the same path, so only the host was swapped.
        assertEquals("/api/goods", paths.get("127.0.0.2"));
        // The standby that answered is kept both in HostConfig and in shared preferences.
        assertSaved(HostConfig.firstStandbyHost);

        // main and the first standby throw: the second answers
        HostConfig.mainHost = dead("127.0.0.1");
        HostConfig.firstStandbyHost = dead("127.0.0.2");
        HostConfig.secondStandbyHost = serve("127.0.0.3", 200);
        assertEquals(200, call(HostConfig.mainHost + "/api/goods").code);
        assertSaved(HostConfig.secondStandbyHost);

        // the main host answers again: checkHostEnable clears the saved standby
        HostConfig.mainHost = serve("127.0.0.1", 200);
        // join() waits for the check to finish, so the assertion sees its result.
        TradingSDKManager.INSTANCE.checkHostEnable().join();
        assertSaved(null);
    }

    @Test
    public void firstStandbyRequestGoesToSecondAndEveryHostFailingEndsInTheLastFailure() throws Exception {
        HostConfig.mainHost = dead("127.0.0.1");
        HostConfig.firstStandbyHost = serve("127.0.0.2", 502);
        HostConfig.secondStandbyHost = serve("127.0.0.3", 200);
        // A request sent to the first standby that gets a 502 moves on to the second standby and
        // keeps its path.
        assertEquals(200, call(HostConfig.firstStandbyHost + "/api/goods").code);
        assertEquals("/api/goods", paths.get("127.0.0.3"));
        assertSaved(HostConfig.secondStandbyHost);

        // main throws, the first standby 502, the second 504: the 504 is returned
        HostConfig.secondStandbyHost = serve("127.0.0.3", 504);
        // When every host gives an error status, the response from the last host tried (the second
        // standby's 504) is returned rather than an exception being thrown.
        assertEquals(504, call(HostConfig.mainHost + "/api/goods").code);

        // the second throws too
        HostConfig.secondStandbyHost = dead("127.0.0.3");
        // When no host gives any response, the last connection failure is thrown as an
        // IOException.
        try {
            call(HostConfig.mainHost + "/api/goods");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void showAgainAfterTheActivityIsRecreatedOpensEachWindowOnTheNewActivity() {
        TradingSDKViewManager manager = new TradingSDKViewManager();
        ActivityController<Activity> old = Robolectric.buildActivity(Activity.class).setup();
        // Shows all three windows on an activity that is then destroyed.
        List<PopupWindow> before = showAll(manager, old.get());
        old.pause().stop().destroy();
        // Showing again on the live activity must build new windows bound to that activity, not
        // reuse the old ones.
        List<PopupWindow> after = showAll(manager, activity);
        for (int i = 0; i < 3; i++) {
            assertNotSame(before.get(i), after.get(i));
            // The content view's context identifies the activity that a window was built on.
            assertSame(activity, after.get(i).getContentView().getContext());
            assertTrue(after.get(i).isShowing());
        }
    }

    @Test
    public void eachFailedAnswerIsClosedBeforeTheNextHostIsTried() throws Exception {
        HostConfig.mainHost = dead("127.0.0.1");
        HostConfig.firstStandbyHost = dead("127.0.0.2");
        HostConfig.secondStandbyHost = dead("127.0.0.3");
        List<String> closed = new ArrayList<>();
        // This inner interceptor answers 503 for every host except the second standby's address,
        // which gets 200. Each Response's close action records its host, and no network call is
        // made.
        Interceptor answer = chain -> {
            String host = ((RealInterceptorChain) chain).request.url.host;
            return new Response(host.equals("127.0.0.3") ? 200 : 503, () -> closed.add(host));
        };
        // Every host is dead, but none is contacted, because the inner interceptor replies first.
        for (String url : List.of(HostConfig.mainHost, HostConfig.firstStandbyHost)) {
            Request request = new Request(HttpUrl.get(url + "/api/goods"));
            new RealInterceptorChain(List.of(new StandbyDomainInterceptor(), answer), 0, request).proceed(request);
        }
        // From main, main's 503 and then the first standby's 503 are closed before the second
        // standby answers 200. From the first standby, only its own 503 is closed. The 200
        // responses are not in the list.
        assertEquals(List.of("127.0.0.1", "127.0.0.2", "127.0.0.2"), closed);
    }

    /**
     * Returns the trading, goods-shelves and back-to windows in that order, each read right after
     * its show call.
     */
    private static List<PopupWindow> showAll(TradingSDKViewManager manager, Activity activity) {
        manager.showTradingView(activity);
        PopupWindow trading = latestWindow();
        manager.showGoodsShelvesView(activity);
        PopupWindow goodsShelves = latestWindow();
        manager.showBackToView(activity);
        return List.of(trading, goodsShelves, latestWindow());
    }

    private static PopupWindow latestWindow() {
        // Pop-ups are recorded on the application shadow, so windows from any activity are seen.
        // The result is null if no window has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Response call(String url) throws IOException {
        Request request = new Request(HttpUrl.get(url));
        // No interceptor follows StandbyDomainInterceptor here, so the responses come from the
        // servers started by serve().
        return new RealInterceptorChain(List.of(new StandbyDomainInterceptor()), 0, request).proceed(request);
    }

    private void assertSaved(String host) {
        // Checks memory and disk together, and null means nothing was saved in either place.
        assertEquals(host, HostConfig.standbyHost);
        assertEquals(host, activity.getSharedPreferences("xqhy_trading_SDK", Context.MODE_PRIVATE)
                .getString("tradingSDK_standbyHost", null));
    }

    /** A server on {@code address} answering {@code code}, keeping the last path it was asked for. */
    private String serve(String address, int code) throws IOException {
        // Port 0 picks a free port, which the returned base URL carries.
        HttpServer server = HttpServer.create(new InetSocketAddress(address, 0), 0);
        server.createContext("/", exchange -> {
            // The path is recorded before answering, so it is in place by the time the client sees
            // the response.
            paths.put(address, exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        servers.add(server);
        return "http://" + address + ":" + server.getAddress().getPort();
    }

    /** A free port on {@code address} that nothing listens on. */
    private static String dead(String address) throws IOException {
        // The socket binds and then closes at the end of the try, leaving a port that was just
        // free and now has no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(address))) {
            return "http://" + address + ":" + socket.getLocalPort();
        }
    }
}
