/*
 * End-to-end tests of login, logout and payment. Each test starts MainActivity through AppStart
 * against the platform server and checks the messages the game side receives. The login and pay
 * switches, order URLs, sign key, user and channel paid state are all static, so restore puts them
 * back after every test. tap() clears the shared click debounce before each SDKLogin or SDKPay,
 * because calls less than a second apart would otherwise be dropped.
 */
package com.xy.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;

import com.xy.channel.ChannelSdk;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.config.ApiService;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.ChannelPayUtil;
import com.xy.mid_common.utils.XyUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
    /**
     * Both values are captured at class load, before any test changes them, so restore can put
     * them back.
     */
    private static final String SIGN_KEY = ApiService.pay_signKey;
    private static final String[] ORDER_URLS = {ApiService.publishsdkpay, ApiService.fasdkpay};

    @After
    public void restore() {
        XyConfig.is_login = "1";
        XyConfig.is_pay = "1";
        XyConfig.isInit = true;
        XyConfig.isFaInit = false;
        ApiService.pay_signKey = SIGN_KEY;
        ApiService.publishsdkpay = ORDER_URLS[0];
        ApiService.fasdkpay = ORDER_URLS[1];
        XyConfig.resourceId = "";
        ChannelSdk.setPaid(false);
        ChannelPayUtil.getInstance().setUsr(new XYUserInfo());
        // currentUser is private, so it is cleared through reflection.
        ReflectionHelpers.setField(XYSdk.getInstance(), "currentUser", null);
        tap();
    }

    /** Lets the next SDKLogin/SDKPay through XyUtil.isFastClick. */
    private static void tap() {
        ReflectionHelpers.setStaticField(XyUtil.class, "lastClickTime", 0L);
    }

    private static void pay(MainActivity main, String orderId) {
        // The fourteen-argument form. The thirteen-argument call used later omits the trailing
        // "inapp" and passes null for the two extras.
        main.SDKPay("6", "u1", "刘备", "p6", "60元宝", "r1", "s1", orderId, "http://cp/notify", "e1", "e2", "一服", "10", "inapp");
    }

    private static void await(int payAnswers) throws InterruptedException {
        // This counts every OnPay-prefixed answer, so the target is cumulative across a test.
        AppStart.until(() -> AppStart.unity("OnPay").size() == payAnswers);
    }

    @Test
    public void loginAnswersUnityFromTheChannelSignIn() throws Exception {
        MainActivity main = AppStart.startMain();
        AppStart.login(main, "tester");
        // The message is OnAuthFinished(json), and the JSON is cut from after the first '(' up to
        // the final character.
        String auth = AppStart.unity("OnAuthFinished").get(0);
        JSONObject json = new JSONObject(auth.substring(auth.indexOf('(') + 1, auth.length() - 1));
        // The uid is the app channel joined to the account with an underscore.
        assertEquals("mumu_tester", json.getString("uid"));
        assertFalse(json.getString("token").isEmpty());
        // time is in seconds and must be within 5 s of the current time.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - json.getLong("time")) < 5);
        assertEquals("", json.getString("pid"));
        assertEquals("710", json.getString("channel"));
        assertEquals("1129", json.getString("gid"));

        // An empty account fails with -1, and the cancelled dialog sends nothing, so OnAuth counts
        // the first login's success plus this one failure.
        AppStart.login(main, "");
        AppStart.login(main, null);
        assertEquals("[OnAuthFail(-1:账号不能为空)]", AppStart.unity("OnAuthFail").toString());
        assertEquals(2, AppStart.unity("OnAuth").size());

        // With login switched off, SDKLogin only shows a toast, so the latest dialog stays the
        // cancelled one.
        XyConfig.is_login = "0";
        Dialog cancelled = ShadowDialog.getLatestDialog();
        tap();
        main.SDKLogin();
        assertEquals("该游戏已限制登陆了，谢谢！", ShadowToast.getTextOfLatestToast());
        assertSame(cancelled, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutDropsTheUserAndAnswersUnity() throws Exception {
        MainActivity main = AppStart.startMain();
        AppStart.login(main, "tester");
        main.SDKLogout();
        assertEquals("[OnDeauthFinished()]", AppStart.unity("OnDeauth").toString());
        assertNull(ReflectionHelpers.getField(XYSdk.getInstance(), "currentUser"));
    }

    @Test
    public void payGoesThroughOrderPayCenterAndBilling() throws Exception {
        MainActivity main = AppStart.startMain();
        AppStart.login(main, "tester");
        tap();
        pay(main, "cp1");
        // cp2 is sent without tap(), so the debounce drops it and only one answer arrives.
        pay(main, "cp2");
        await(1);

        // Once the channel is marked paid, the next order ends in OnPayFinished.
        ChannelSdk.setPaid(true);
        tap();
        // The thirteen-argument overload with null extras still reaches the pay center.
        main.SDKPay("6", "u1", "刘备", "p6", "60元宝", "r1", "s1", "cp3", "http://cp/notify", null, null, "一服", "10");
        await(2);

        // A sign key the platform does not share makes it reject the parameters with -101.
        ApiService.pay_signKey = "not-the-platform-key";
        tap();
        pay(main, "cp4");
        await(3);

        // With pay switched off, only a toast appears and no fourth answer is added, as the final
        // list shows.
        XyConfig.is_pay = "0";
        tap();
        pay(main, "cp5");
        assertEquals("该游戏已限制支付，谢谢！", ShadowToast.getTextOfLatestToast());
        // Answers appear in order, and the order id is the cp id with the prefix XY.
        assertEquals("[OnPayFail(-2:订单 XYcp1 未支付 6), OnPayFinished(), OnPayFail(-101:获取支付参数失败)]",
                AppStart.unity("OnPay").toString());
    }

    @Test
    public void fusionOrderReachesThePayCenterToo() throws Exception {
        MainActivity main = AppStart.startMain();
        AppStart.login(main, "tester");
        // Turning isInit off and isFaInit on routes the order to fasdkpay, whose order ids carry
        // the prefix FA.
        XyConfig.isInit = false;
        XyConfig.isFaInit = true;
        tap();
        pay(main, "cp9");
        await(1);
        assertEquals("[OnPayFail(-2:订单 FAcp9 未支付 6)]", AppStart.unity("OnPay").toString());
    }

    @Test
    public void orderFailuresReachUnityAsPayFail() throws Exception {
        MainActivity main = AppStart.startMain();
        AppStart.login(main, "tester");
        // This URL cannot be connected to, so the publish order fails with a connection error.
        ApiService.publishsdkpay = "http://127.0.0.1:1/api/publishsdk/pay";
        tap();
        pay(main, "cp1");
        await(1);

        XyConfig.isInit = false;
        XyConfig.isFaInit = true;
        ApiService.fasdkpay = "http://127.0.0.1:1/api/fasdk/pay";
        tap();
        pay(main, "cp2");
        await(2);

        // a fusion order reply whose o is no AES block
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Code 0 with a result gets past the reply check, so the failure comes from decrypting
            // o.
            byte[] body = "{\"code\":0,\"result\":{\"o\":\"AAAA\",\"t\":\"1\"}}".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        ApiService.fasdkpay = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/fasdk/pay";
        tap();
        pay(main, "cp3");
        await(3);
        server.stop(0);
        List<String> answers = AppStart.unity("OnPay");
        // Each failure, whether network or decryption, reaches the game side as -102 with the
        // exception text. The first failure is the refused connection.
        assertTrue(answers.toString(), answers.stream().allMatch(a -> a.startsWith("OnPayFail(-102:")));
        assertTrue(answers.get(0).contains("ConnectException"));
    }
}
