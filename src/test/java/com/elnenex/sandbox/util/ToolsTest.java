/*
 * Robolectric tests that drive the app's licence check, sharing helpers, request signing and
 * sandbox detection against the test Application. The licence test hands one recording callback to
 * both verifier classes and drains the main looper so that posted callbacks have arrived before
 * the assertions. The sharing test switches Robolectric's activity checking on for the
 * app-specific shares and off for the system share, which is then read back as a started intent.
 */
package com.elnenex.sandbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elnenex.sandbox.obb.LicenseStatusHolder;
import com.elnenex.sandbox.obb.LicenseVerifier;
import com.elnenex.sandbox.user.RequestSigner;
import com.google.android.vending.expansion.downloader.impl.ILicenseCheckerCallback;
import com.google.android.vending.expansion.downloader.impl.LicenseCheckResult;
import com.google.android.vending.licensing.Policy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void licenceCheckReportsNotAllowed() {
        List<String> heard = new ArrayList<>();
        // Each callback method appends its own string, so the final list shows both which outcomes
        // arrived and how many.
        ILicenseCheckerCallback callback = new ILicenseCheckerCallback() {
            @Override
            public void c(int reason, List<LicenseCheckResult> results) {
                heard.add("allow");
            }

            @Override
            public void a(int reason) {
                heard.add("not allowed " + reason);
            }

            @Override
            public void b(int errorCode) {
                heard.add("error");
            }
        };
        new LicenseVerifier().b(app, callback);
        new LicenseStatusHolder().b(app, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry is required across both calls: a refusal carrying Policy.NOT_LICENSED.
        assertEquals(List.of("not allowed " + Policy.NOT_LICENSED), heard);
        assertFalse(new LicenseVerifier().a(app.getPackageName()));
    }

    @Test
    public void sharingGoesToItsAppOrSaysItIsAbsent() {
        String text = ShareHelper.buildShareText(app);
        assertEquals("I play games in X8 Sandbox. Try it!", text);
        // With activity checking on, Robolectric refuses to start an intent that no installed
        // activity resolves, so both app-specific shares must end in their not-installed toasts.
        shadowOf(app).checkActivities(true);
        ShareHelper.shareToWeChat(app, text);
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        ShareHelper.shareToQq(app, text);
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);
        ShareHelper.shareToSystem(app, text);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void requestsAreSignedOnlyAsMd5AndTheAppIsNotCloned() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("sign_type", "MD5");
        params.put("b", 2);
        params.put("a", "x");
        // The expected string shows the existing sign value left out of what is signed, and keys
        // joined in alphabetical order whatever the map's order.
        params.put("sign", "ignored");
        // md5("a=x&b=2&sign_type=MD5" + "key")
        assertEquals(com.elnenex.sandbox.business.util.SignUtils.sign("a=x&b=2&sign_type=MD5key"), RequestSigner.sign(params, "key"));
        // The same map with only sign_type changed must now be refused.
        params.put("sign_type", "SHA1");
        assertThrows(IllegalArgumentException.class, () -> RequestSigner.sign(params, "key"));
        // The test app itself must not be reported as running inside a sandbox.
        assertFalse(SandboxDetector.getInstance().isInSandbox(app));
    }
}
