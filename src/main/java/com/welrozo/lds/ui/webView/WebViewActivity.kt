package com.welrozo.lds.ui.webView

import android.webkit.WebView
import com.welrozo.tv.player.app.R
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.IBasePresenter

/**
 * An in-app H5 page: extra h5_url is the page's address, or its HTML itself when h5_url_type is
 * "type_text" (a created pay order's payment page).
 */
class WebViewActivity : BaseActivity<IBasePresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initViews() {
        initTitleBar()
        val url = intent.getStringExtra("h5_url") ?: ""
        val webView = findViewById<WebView>(R.id.web_view)
        if (intent.getStringExtra("h5_url_type") == "type_text") {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        } else {
            webView.loadUrl(url)
        }
    }
}
