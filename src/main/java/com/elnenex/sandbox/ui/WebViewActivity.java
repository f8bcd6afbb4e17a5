/*
 * Shows the web page given by the "url" extra in a WebView with JavaScript and DOM storage
 * enabled. The first load adds a client-info header, plus a bearer-token header when the intent
 * carries a user. Navigation to a different scheme, host or port than the launch URL is handed to
 * an external viewer, while same-origin links load in place without those headers. A JavaScript
 * object named JSB lets pages close the screen and read header values, and it returns the bearer
 * token only while the current page shares the launch origin.
 */
package com.elnenex.sandbox.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.model.ServerApi;
import com.elnenex.sandbox.user.AccountManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {
    private WebView mWebView;
    private Toolbar mToolbar;
    /**
     * Volatile because isLaunchOrigin also reads these fields from JavaScript bridge calls, which
     * WebView makes on a background thread.
     */
    private volatile String mLaunchUrl;
    private volatile String mPageUrl;

    /**
     * Scheme and host are compared case-insensitively and the port exactly. Two HTTPS URLs on the
     * same host with differing case and paths match. An explicit port 443 against no port does not
     * match, because getPort returns -1 when the port is absent. The result is false when either
     * URL, or the launch scheme or host, is null.
     */
    private boolean isLaunchOrigin(String pageUrl) {
        String launchUrl = mLaunchUrl;
        if (launchUrl == null || pageUrl == null) {
            return false;
        }
        Uri launch = Uri.parse(launchUrl);
        Uri page = Uri.parse(pageUrl);
        return launch.getScheme() != null && launch.getScheme().equalsIgnoreCase(page.getScheme())
                && launch.getHost() != null && launch.getHost().equalsIgnoreCase(page.getHost())
                && launch.getPort() == page.getPort();
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }


    /**
     * Client info is serialized to JSON and Base64-encoded without line breaks so it fits in a
     * single header value. Authorization is added only when the launching intent carries a
     * "userinfo" parcel.
     */
    public Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        ServerApi.ClientInfo info = AppLauncher.getClientInfo(context);

        JSONObject client_info = new ServerApi(context).getClientInfoJson(info);
        String base64_client_info = Base64.encodeToString(client_info.toString().getBytes(), Base64.NO_WRAP);
        headers.put("X-X8ClientInfo", base64_client_info);

        Intent i = getIntent();
        if (i != null) {
            AccountManager.UserInfo userInfo = i.getParcelableExtra("userinfo");
            if (userInfo != null) {
                headers.put("Authorization", "Bearer " + userInfo.accessToken);
            }
        }

        return headers;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Turns off remote debugging of web contents for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(false);

        mWebView = findViewById(R.id.webview);

        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // A page of another site opens in the browser, away from the JSB bridge.
                if (!isLaunchOrigin(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Same-origin navigation is loaded explicitly and true is returned, which cancels
                // the WebView's own load. This load carries no extra headers.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page now loading so the bridge can check its origin before giving
                // out the token.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClientImpl());
        // Page script in any frame of this WebView can reach these methods as window.JSB.
        mWebView.addJavascriptInterface(new WebViewJsBridge(), "JSB");

        String url = getIntent().getStringExtra("url");
        mLaunchUrl = url;
        Map<String, String> headers = getHeaders(mWebView.getContext());
        // Only this first request carries the headers built above.
        mWebView.loadUrl(url, headers);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and closes the screen only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Methods are called from page script on a WebView background thread, not on the main thread.
     */
    class WebViewJsBridge {
        @JavascriptInterface
        public void close() {
            finish();
        }

        /**
         * Returns a header value by name. "X-X8ClientInfo" is built the same way as in getHeaders.
         * "Bearer" gives the token only if a user was passed and the current page is on the launch
         * origin. Unknown names, and a bearer request with no token to give, return an empty
         * string.
         */
        @JavascriptInterface
        public String getX8Headers(String name) {
            if ("X-X8ClientInfo".equals(name)) {
                ServerApi.ClientInfo info = AppLauncher.getClientInfo(WebViewActivity.this);
                JSONObject client_info = new ServerApi(WebViewActivity.this).getClientInfoJson(info);
                String base64_client_info = Base64.encodeToString(client_info.toString().getBytes(), Base64.NO_WRAP);
                return base64_client_info;
            } else if ("Bearer".equals(name)) {
                Intent i = getIntent();
                AccountManager.UserInfo userInfo = null;
                if (i != null) {
                    userInfo = i.getParcelableExtra("userinfo");
                }
                if (userInfo != null && isLaunchOrigin(mPageUrl)) {
                    return "Bearer " + userInfo.accessToken;
                }
                return "";
            } else if ("Basic".equals(name)) {
                String key = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
                String base64_client_info = Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
                return "Basic " + base64_client_info;
            }
            return "";
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap poster = super.getDefaultVideoPoster();
            // Falls back to a bundled drawable when the platform supplies no video poster.
            if (poster == null) {
                poster = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tutorial);
            }
            return poster;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Goes to the overridden setTitle, which writes the page title into the action bar.
            setTitle(title);
        }
    }
}
