/*
 * Robolectric tests that call MainActivity's page, share, review, praise, scan and role-report
 * entry points, then check what reaches the platform server, the screen or Unity. Each test starts
 * the activity through AppStart, often logging in with a channel account, and waits with
 * AppStart.until where an answer comes later. AppStart.unity gives the answers for a method prefix
 * as method(message) strings in call order, and await picks one by count. restore resets the
 * static state that outlives a test.
 */
package com.xy.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.xy.mid_common.R;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ApiService;
import com.xy.mid_common.utils.XyUtil;
import com.xy.platform.XyPlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @After
    public void restore() {
        // The XYSdk singleton keeps its user across tests, so it is cleared here; the scan-login
        // test expects to start logged out.
        ReflectionHelpers.setField(XYSdk.getInstance(), "currentUser", null);
        // lastClickTime goes back to 0 so a time stored by one test's clicks is not seen by the
        // next.
        ReflectionHelpers.setStaticField(XyUtil.class, "lastClickTime", 0L);
        XyPlatformServer.roleReports.clear();
        // mumu_praise is the uid ChannelSdk gives the account praise ("mumu_" + name); dropping
        // its entries makes the praise test start with no image and no gift.
        XyPlatformServer.praiseImages.remove("mumu_praise");
        XyPlatformServer.praiseGifts.remove("mumu_praise");
    }

    @Test
    public void roleReportsReachPlatformOneEachWithItsKind() throws Exception {
        // Account role logs in as uid mumu_role, the uid the enterGame report below must carry.
        MainActivity main = AppStart.login(AppStart.startMain(), "role");
        main.SDKLoginGame("u1", "s1", "r1", "刘备", "一服", "10", "100", "g", "2", "900", "1700", "p");
        main.SDKCreateRole("u1", "s1", "r2", "关羽", "一服", "1", "0", "g", "0", "5", "1701", "p");
        main.SDKCreateRole("u1", "s1", "r3", "张飞", "一服", "1", "0", "g", "0", "5", "1702", "p", 3, "x1");
        main.SDKPlayerInfo("u1", "s1", "r1", "刘备", "一服", "11", "100", "g", "2", "950", "1700", "p");
        main.SDKPlayerInfo("u1", "s1", "r1", "刘备", "一服", "12", "100", "g", "2", "990", "1700", "p", 2, "i9", "x2");
        main.gameTutorial("u1", "s1", "r2", "关羽", "一服", "2", "0", "g", "0", "6", "1701", "p");
        // Six calls give six reports; the wait is on the count, and the checks below do not depend
        // on arrival order.
        AppStart.until(() -> XyPlatformServer.roleReports.size() == 6);

        // The TreeMap sorts the keys so toString is a fixed string; the token is removed so the
        // remaining fields can be compared whole.
        Map<String, String> enter = new TreeMap<>(XyPlatformServer.roleReports.stream().filter(m -> m.get("kind").equals("enterGame")).findFirst().get());
        enter.remove("token");
        assertEquals("{create_time=1700, game_money=100, game_uid=u1, gameid=1129, item_type=0, kind=enterGame, level=10, power=900, "
                + "role_id=r1, role_name=刘备, role_sum=0, server_name=一服, sid=s1, uid=mumu_role, vip_level=2}", enter.toString());
        // SDKPlayerInfo reports as levelUp, and calls without extra arguments give role_sum 0,
        // item_type 0, item_id and ext1 null. Extra arguments land as traced: SDKCreateRole(...,
        // 3, "x1") gives role_sum 3 and ext1 x1, and SDKPlayerInfo(..., 2, "i9", "x2") gives
        // item_type 2, item_id i9 and ext1 x2.
        assertEquals("[createRole r2 0 0 null null, createRole r3 3 0 null x1, enterGame r1 0 0 null null, levelUp r1 0 0 null null, "
                + "levelUp r1 0 2 i9 x2, tutorial r2 0 0 null null]", XyPlatformServer.roleReports.stream().map(m -> m.get("kind") + " " + m.get("role_id")
                + " " + m.get("role_sum") + " " + m.get("item_type") + " " + m.get("item_id") + " " + m.get("ext1")).sorted().collect(Collectors.toList()).toString());
    }

    /**
     * The latest dialog must hold the agreement WebView, or this call fails.
     */
    private static String loaded() {
        return shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.xyyou_useragreementprivacy_webview)).getLastLoadedUrl();
    }

    @Test
    public void agreementAndHelpPagesLoadPlatformUrls() throws Exception {
        MainActivity main = AppStart.startMain();
        // Without an argument the plain agreement URL loads; with privacy, the type is added as a
        // query parameter.
        main.showUserAgrement();
        assertEquals(ApiService.userAgreement, loaded());
        main.showUserAgrement("privacy");
        assertEquals(ApiService.userAgreement + "?type=privacy", loaded());
        Dialog page = ShadowDialog.getLatestDialog();
        // The back icon closes the page dialog, not the activity.
        page.findViewById(R.id.xyyou_iv_useragreementprivacy_back).performClick();
        assertFalse(page.isShowing());
        main.helpService("u1", "s 1", "刘备", "r1");
        // The parameters are URL-encoded: the space in "s 1" becomes %20, not +, and the role name
        // becomes its UTF-8 bytes in %XX form.
        assertEquals(ApiService.helpService + "?uid=u1&sid=s%201&role_name=%E5%88%98%E5%A4%87&role_id=r1", loaded());
    }

    @Test
    public void cancelAccountLogsOutThenFailsWithoutUser() throws Exception {
        MainActivity main = AppStart.login(AppStart.startMain(), "cancel");
        main.SDKShowCancelAccount();
        Dialog screen = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.xyyou_tv_cancel_account).performClick();
        // Confirming while logged in logs out: Unity gets OnDeauthFinished, the screen closes and
        // XYSdk holds no user.
        AppStart.until(() -> !AppStart.unity("OnDeauthFinished").isEmpty());
        assertFalse(screen.isShowing());
        assertNull(ReflectionHelpers.getField(XYSdk.getInstance(), "currentUser"));

        // Once logged out, the same confirmation gives only the not-logged-in toast.
        main.SDKShowCancelAccount();
        ShadowDialog.getLatestDialog().findViewById(R.id.xyyou_tv_cancel_account).performClick();
        AppStart.until(() -> "未登录，无法注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewOpensStorePageOrToasts() throws Exception {
        MainActivity main = AppStart.startMain();
        // With checkActivities(true), startActivity throws when nothing resolves the intent, so
        // with no store present qdReview falls back to its toast.
        shadowOf(main.getApplication()).checkActivities(true);
        main.qdReview();
        assertEquals("未找到可以评价的应用商店", ShadowToast.getTextOfLatestToast());

        Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xy.txgx.yofun.mumu"));
        // One registered activity makes the store intent resolve; only the data URI of the started
        // intent is compared.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(review, ShadowResolveInfo.newResolveInfo("市场", "com.example.market", "com.example.market.Details"));
        main.qdReview();
        assertEquals(review.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void qdShareAnswersUnityFromChannelShare() throws Exception {
        MainActivity main = AppStart.startMain();
        // Images are a comma-separated path list. The three calls give code 200, then the no-title
        // failure, then the no-image failure, because an empty list string reaches ChannelShare as
        // no images.
        main.qdShare("攻城", "desc", "t1", "a1", "/a/1.png,/a/2.png");
        main.qdShare("", "desc", "t1", "a1", "/a/1.png");
        main.qdShare("攻城", "desc", "t1", "a1", "");
        assertEquals("[OnQdShareSuccess(200), OnQdShareFail(作品标题不能为空), OnQdShareFail(请至少选择一张图片)]", AppStart.unity("OnQdShare").toString());
    }

    /**
     * Waits until method has count answers and returns the last one; counts add up over the test,
     * so the second status answer is await(..., 2).
     */
    private static String await(String method, int count) throws InterruptedException {
        AppStart.until(() -> AppStart.unity(method).size() == count);
        return AppStart.unity(method).get(count - 1);
    }

    @Test
    public void praiseGiftNeedsImageAndStatusShowsIt() throws Exception {
        MainActivity main = AppStart.login(AppStart.startMain(), "praise");
        main.getPraiseGift("1", "2", "3", "4", "5", "6", "7");
        // Before a screenshot is uploaded, the gift is refused with errorCode 2001.
        assertEquals("OnGetPraiseGiftFail({\"succ\":false,\"errorCode\":2001,\"msg\":\"请先上传好评截图\"})", await("OnGetPraiseGift", 1));
        main.getPraiseStatus("d");
        assertEquals("OnCheckPraiseStatusSuccess({\"isSubmitImage\":false,\"isGetGift\":false,\"status\":\"0\"})", await("OnCheckPraiseStatus", 1));
        main.submitPraiseImage("shot.png", "2", "3", "4", "5", "6", "7");
        assertEquals("OnUploadPraiseImageSuccess({\"succ\":true})", await("OnUploadPraiseImage", 1));
        main.getPraiseStatus("d");
        // After the upload the status turns to 1 with isSubmitImage true, and the gift below then
        // succeeds.
        assertEquals("OnCheckPraiseStatusSuccess({\"isSubmitImage\":true,\"isGetGift\":false,\"status\":\"1\"})", await("OnCheckPraiseStatus", 2));
        main.getPraiseGift("1", "2", "3", "4", "5", "6", "7");
        assertEquals("OnGetPraiseGiftSuccess({\"succ\":true})", await("OnGetPraiseGift", 2));
        main.getPraiseLinkUrl();
        assertEquals("OnGetPraiseLinkSuccess(https://mumu.store.example/review?gameid=1129)", await("OnGetPraiseLink", 1));
    }

    @Test
    public void scanLoginNeedsUserThenConfirmsScannedCode() throws Exception {
        MainActivity main = AppStart.startMain();
        // Activities started during startup are cleared, so the null check below sees only what
        // sdkScanLogin started.
        shadowOf(main).clearNextStartedActivities();
        main.sdkScanLogin();
        assertEquals("请先登录游戏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        AppStart.login(main, "scan").sdkScanLogin();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // Once logged in, the call opens the scanner for a result; returning RESULT_OK with a
        // SCAN_RESULT code goes on to the confirmation, whose success toast is awaited.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "xyqr:7f3a"));
        AppStart.until(() -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
