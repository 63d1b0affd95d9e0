/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView. onCreate inflates the
 * layout and runs initView to configure the WebView before it loads the page, so those settings
 * already apply to the first load. getFromAssets reads a named asset into a single string, line by
 * line.
 */
package com.rallaza.hlqmobile.mvp.views

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebSettings
import android.webkit.WebView

import com.rallaza.hlqmobile.R

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        initView()
        // The load comes after initView so the no-cache, viewport and zoom settings are already in
        // place.
        viewView.loadUrl("file:android_asset/privacy_policy.html")
    }

    private fun initView() {
        viewView.settings.cacheMode = WebSettings.LOAD_NO_CACHE// 设置缓存模式
        viewView.settings.useWideViewPort = true//让webView支持可以显示屏幕大小
        viewView.settings.loadWithOverviewMode = true//让webView加载页面完成之后 根据屏幕的大小来显示webView的内容
        viewView.settings.setSupportZoom(false)//设置不支持缩放
        viewView.settings.builtInZoomControls = false//设置不使用内置缩放工具
        viewView.settings.displayZoomControls = false//不显示放大缩小 controler
        viewView.settings.javaScriptCanOpenWindowsAutomatically = true
        viewView.settings.loadWithOverviewMode = true
        viewView.settings.setAppCacheEnabled(false)
        viewView.settings.domStorageEnabled = true

        // setWebContentsDebuggingEnabled exists only from API level 19, so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun getFromAssets(fileName: String): String {
        try {
            val inputReader = InputStreamReader(resources.assets.open(fileName), "gb2312")
            val bufReader = BufferedReader(inputReader)
            var line = ""
            var result = ""
            // readLine returns null at end of file, which ends the loop, and each line is appended
            // without its line break, so an asset with lines "a" and "b" yields "ab".
            while ( bufReader.readLine()?.let { line = it } != null) result += line
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }
}
