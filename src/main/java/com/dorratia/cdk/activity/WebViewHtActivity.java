/*
 * Opens one web page, whose URL comes in the start intent, in an activity with no title bar whose
 * layout and views are looked up by name through ResourcesUtils. startWebViewActivity is the only
 * code here that sets the URL extra that onCreate reads. The title bar's text is replaced by the
 * page's title once the page reports one.
 */
package com.dorratia.cdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorratia.cdk.ResourcesUtils;

/**
 * Shows one agreement page. The back control closes it and the title bar shows the page title.
 */
public class WebViewHtActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewHtActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this runs ahead of
        // setContentView; calling it afterwards fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(this, "activity_ht_webview"));
        final TextView titleView = findViewById(ResourcesUtils.getId(this, "tv_text"));
        findViewById(ResourcesUtils.getId(this, "iv_back")).setOnClickListener(v -> finish());

        WebView webView = findViewById(ResourcesUtils.getId(this, "webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation from links inside this WebView rather than
        // handing each link to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
