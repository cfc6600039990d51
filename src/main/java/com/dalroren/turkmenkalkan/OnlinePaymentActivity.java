/*
 * Loads the payment page from the "paymentUrl" extra in a JavaScript-enabled WebView fitted to the
 * screen width, and reports RESULT_OK when back is pressed.
 */
package com.dalroren.turkmenkalkan;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class OnlinePaymentActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on every back press. OrderActivity reacts to request 100 with this
        // result by querying the payment status.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        String paymentUrl = getIntent().getStringExtra("paymentUrl");
        WebView webView = findViewById(R.id.web_view_online_payment);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(paymentUrl);
    }
}
