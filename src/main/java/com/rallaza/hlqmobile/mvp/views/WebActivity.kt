package com.rallaza.hlqmobile.mvp.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.rallaza.hlqmobile.BaseActivity
import com.rallaza.hlqmobile.R

/**
 * Shows one web page inside the app. Extras: "title", a string resource id (Int) for the title
 * bar, and "url", the address to load.
 */
class WebActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.titleTv).setText(intent.getIntExtra("title", 0))
        findViewById<ImageView>(R.id.return_iv).setOnClickListener { finish() }

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links the page opens stay in this WebView instead of going to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url"))
    }
}
