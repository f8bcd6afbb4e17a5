/*
 * Runs sign-in, profile, orders, sign-out, web view headers and pay-answer mapping against the
 * stub shop server. setUp starts the server, points the app at it and empties the common request
 * parameters, so no header from an earlier test carries over. signIn creates a fresh account,
 * fails once with a wrong password, then signs in through the login screen and returns when that
 * screen finishes. The account and VIP singletons it fills are what the later checks read. Most
 * waits use await rather than fixed sleeps, because requests finish asynchronously.
 */
package com.elnenex.sandbox.user;

import static com.elnenex.sandbox.business.ShopTestServer.await;
import static com.elnenex.sandbox.business.ShopTestServer.texts;
import static com.elnenex.sandbox.business.ShopTestServer.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.business.ShopTestServer;
import com.elnenex.sandbox.business.net.ServiceFactory;
import com.elnenex.sandbox.pay.PayContract;
import com.elnenex.sandbox.pay.wechat.WechatPayGateway;
import com.elnenex.sandbox.ui.PayOrderActivity;
import com.elnenex.sandbox.ui.UserLoginActivity;
import com.elnenex.sandbox.ui.UserProfileActivity;
import com.elnenex.sandbox.ui.WebViewActivity;
import com.elnenex.sandbox.wxapi.WXPayEntryActivity;
import com.elnenex.stub.server.AppApi;
import com.elnenex.stub.server.StubServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AccountFlowTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestServer.start();
        System.setProperty("app.base_url", server.baseUrl());
        // The common params later hold the Authorization entry, so clearing them here means each
        // test sees only its own sign-in.
        ServiceFactory.setCommonParams(java.util.Collections.emptyMap());
    }

    private AppApi.Account signIn() throws Exception {
        // For a non-negative nanoTime the digits come out as eight, e.g. 123456789012 % 100000000
        // = 56789012, plus 100000000 = 156789012, divided by 10 = 15678901, giving an 11-digit
        // phone that differs between calls.
        AppApi.Account account = server.app.addAccount("139" + (System.nanoTime() % 100000000L + 100000000L) / 10, "a@b.example", "pw");
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account.phone);
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        await(() -> texts(login.getWindow().getDecorView()).contains("Wrong account or password"));
        ((EditText) login.findViewById(R.id.password)).setText("pw");
        login.findViewById(R.id.login).performClick();
        // Waiting for isFinishing means the login response has been handled, so the account
        // manager holds the user when signIn returns.
        await(login::isFinishing);
        return account;
    }

    @Test
    public void signInHandsTheTokenOnAndTheProfileShowsTheUser() throws Exception {
        AppApi.Account account = signIn();
        AccountManager.UserInfo user = AccountManager.getInstance().getUserInfo();
        assertEquals(account.phone, user.phone);
        // Sign-in adds the token as a Bearer Authorization entry to the params sent with requests,
        // along with a custom service entry.
        assertEquals("Bearer " + user.accessToken, ServiceFactory.getCommonParams().get("Authorization"));
        assertTrue(ServiceFactory.getCommonParams().containsKey("local_custom_service_uri"));

        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The profile masks the fourth to seventh digits, keeping the first 3 and the last 4 of an
        // 11-digit phone around "****"; it also shows the full number and the email.
        String masked = account.phone.substring(0, 3) + "****" + account.phone.substring(7);
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(java.util.List.of(masked, account.phone, "a@b.example")));
        // The service link on the profile opens the orders screen.
        profile.findViewById(R.id.kefu).performClick();
        assertEquals(PayOrderActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payOrdersListRefreshAndVipStaysOffUntilATestGrantsIt() throws Exception {
        AppApi.Account account = signIn();
        PayOrderActivity orders = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        await(() -> texts(orders.getWindow().getDecorView()).contains("No ads for a year"));
        // The stub server's order list is expected to show a price and orders in two different
        // states once loaded.
        assertTrue(texts(orders.getWindow().getDecorView()).containsAll(java.util.List.of("¥6.00", "Status: Waiting for payment", "Status: Closed")));

        await(() -> PretiumManager.getInstance().getStatus() != null);
        PretiumManager.getInstance().clear(); // the login's status is in; wait for the refresh's own
        withText(orders.getWindow().getDecorView(), "Refresh").performClick();
        await(() -> PretiumManager.getInstance().getStatus() != null);
        // Before any grant, the refreshed status code is 0 and the user is not VIP.
        assertEquals(0, PretiumManager.getInstance().getStatus().status);
        assertFalse(PretiumManager.getInstance().isVip());

        server.app.grantVip(account, 0);
        PretiumManager.getInstance().refreshStatus("test", true);
        await(() -> PretiumManager.getInstance().isVip());
        // A grant made with 0 as its time is reported as lifetime.
        assertTrue(PretiumManager.getInstance().isLifetime());
        // Clearing the private static "instance" fields by reflection makes the next getInstance
        // build new managers, as after a restart, so the saved sign-in is read back.
        for (Class<?> restarted : new Class<?>[]{AccountManager.class, PretiumManager.class}) {
            java.lang.reflect.Field instance = restarted.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AccountManager.getInstance(); // the saved sign-in, restored, asks for the status as a sign-in does
        await(() -> PretiumManager.getInstance().isVip());
        server.app.grantVip(account, System.currentTimeMillis() - 1000);
        // The unforced refresh must keep the cached VIP status, which the fixed sleep then
        // confirms by no change; only the forced refresh picks up the past expiry.
        PretiumManager.getInstance().refreshStatus("test", false);
        Thread.sleep(200);
        assertTrue("a known status is kept without force", PretiumManager.getInstance().isVip());
        PretiumManager.getInstance().refreshStatus("test", true);
        await(() -> !PretiumManager.getInstance().isVip());
        // After expiry isVip is false while isPretiumActive stays true, so the two checks differ
        // for an expired grant.
        assertTrue(PretiumManager.getInstance().isPretiumActive());

        // A refresh that the server refuses shows its code; one without the server, the network failure.
        PayContract.PayOrder unknown = new PayContract.PayOrder();
        unknown.orderId = "NONE";
        // An order id the server does not know produces a refusal toast that ends with the message
        // and its code in brackets.
        PayContract.getInstance().refreshOrder(unknown);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("(no such order)[8]"));
        // With the server stopped, the same refresh fails at the network and shows the generic
        // text; the server is restarted so later tests find it.
        ShopTestServer.stop();
        PayContract.getInstance().refreshOrder(unknown);
        await(() -> "The network failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        ShopTestServer.start();
    }

    @Test
    public void signingOutForgetsTheUserAndOpensTheLogin() throws Exception {
        signIn();
        PayOrderActivity before = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        await(() -> texts(before.getWindow().getDecorView()).contains("No ads for a year"));
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.logout).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(profile::isFinishing);
        // Sign-out clears the user and removes the Authorization param before opening the login
        // screen.
        assertNull(AccountManager.getInstance().getUserInfo());
        assertFalse(ServiceFactory.getCommonParams().containsKey("Authorization"));
        Intent login = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

        PayOrderActivity orders = Robolectric.buildActivity(PayOrderActivity.class).setup().get();
        // Opening orders while signed out redirects to login with a toast and loads none of the
        // previous user's orders.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertFalse("no order of the signed-out user", texts(orders.getWindow().getDecorView()).contains("No ads for a year"));
    }

    @Test
    public void webViewSendsClientInfoAndTheBearerToken() throws Exception {
        signIn();
        Intent intent = new Intent().putExtra("url", "https://account.sandbox.example/account/bind_phone/")
                .putExtra("userinfo", AccountManager.getInstance().getUserInfo());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Map<String, String> headers = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastAdditionalHttpHeaders();
        assertEquals("Bearer " + AccountManager.getInstance().getUserInfo().accessToken, headers.get("Authorization"));
        // The client-info header is Base64 without line wraps, and it decodes to JSON holding the
        // app's package name.
        JSONObject client = new JSONObject(new String(Base64.decode(headers.get("X-X8ClientInfo"), Base64.NO_WRAP)));
        assertEquals("com.elnenex.sandbox", client.getString("package_name"));

        // A link to another site opens in the browser; one of the same site stays in the view.
        android.webkit.WebView view = web.findViewById(R.id.webview);
        android.webkit.WebViewClient client2 = shadowOf(view).getWebViewClient();
        // A link to another host returns true and starts an ACTION_VIEW intent while the loaded
        // URL stays unchanged; a same-host link is loaded into the view itself.
        assertTrue(client2.shouldOverrideUrlLoading(view, "https://other.example/page"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
        assertEquals("https://account.sandbox.example/account/bind_phone/", shadowOf(view).getLastLoadedUrl());
        client2.shouldOverrideUrlLoading(view, "https://account.sandbox.example/account/done/");
        assertEquals("https://account.sandbox.example/account/done/", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void wechatPayAnswersMapToPayStatus() throws Exception {
        WechatPayGateway gateway = new WechatPayGateway();
        // Starting values that the callback overwrites, so a callback that never ran would fail
        // the asserts.
        int[] codes = {-9, -9};
        PayContract.PayCredential[] credential = new PayContract.PayCredential[1];
        gateway.setCallback((order, status, payCredential) -> {
            codes[0] = status.code;
            codes[1] = status.subCode;
            credential[0] = payCredential;
        });
        PayContract.PayOrder order = new PayContract.PayOrder();
        order.orderId = "W1";
        // JSON fields from which the gateway builds its pay request.
        order.payParams = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row is the answer's errCode, then the expected status code and sub code: -2 gives 7
        // and 0, -1 gives 5 and -1, and 0 gives 0 and 0.
        int[][] answers = {{-2, 7, 0}, {-1, 5, -1}, {0, 0, 0}};
        for (int[] answer : answers) {
            gateway.pay(host, order);
            // With the pay app absent, pay() reports code 4 at once; the answer is then fed in
            // through the entry activity as if the app had returned it.
            assertEquals("no WeChat here: not sent", 4, codes[0]);
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = answer[0];
            entry.onResp(resp);
            // Idling lets the entry activity's posted work reach the gateway's callback before the
            // codes are read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(answer[1], codes[0]);
            assertEquals(answer[2], codes[1]);
        }
        // The credential kept is from the last, successful answer, and it names the channel and
        // the order id.
        assertEquals("wechat", credential[0].channel);
        assertEquals("W1", credential[0].orderId);
    }
}
