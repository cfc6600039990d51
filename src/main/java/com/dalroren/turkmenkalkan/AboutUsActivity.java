/*
 * Shows a fixed CMS page in a WebView, building its address from a base path plus query parameters
 * that pick the page and language.
 */
package com.dalroren.turkmenkalkan;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        WebView wv = findViewById(R.id.web_view_about);
        wv.loadUrl("http://shop.example/index.php" + "?id_cms=4&controller=cms&id_lang=2");

    }
}
