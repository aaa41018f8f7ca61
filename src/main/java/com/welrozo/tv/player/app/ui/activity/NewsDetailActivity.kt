/*
 * Shows one news article. The article id comes from the launching intent and is sent to the
 * presenter. The reply arrives in onDetail, which renders the HTML body in the WebView and fills
 * the header, up to three tag labels, the like state and a list of related articles. Like taps go
 * through the presenter, which answers in onClickSuccess; the liked flag and the visible counter
 * change only in those two callbacks. Links tapped inside the article are opened elsewhere and
 * this screen then closes. The WebView is paused and resumed by reflection and torn down in
 * onDestroy.
 */
package com.welrozo.tv.player.app.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.AssociateArticle
import com.welrozo.tv.player.app.bean.NewDetailEntity
import com.welrozo.tv.player.app.bean.NewsListTag
import com.welrozo.tv.player.app.bean.ShareBean
import com.welrozo.tv.player.app.ui.adapter.NewsDetailListAdapter
import com.welrozo.tv.player.app.ui.adapter.NewsLabelAdapter
import com.welrozo.tv.player.app.ui.presenter.NewsDetailPresenter
import com.welrozo.tv.player.app.ui.view.NewsDetailView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.TimeUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.mirkowu.statusbarutil.StatusBarUtil
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import java.util.regex.Pattern

class NewsDetailActivity : RefreshActivity<NewsDetailPresenter>(), NewsDetailView {

    /**
     * Created in initLabelList and filled in onDetail, so onDetail depends on initViews having run
     * first; the same holds for moreAdapter.
     */
    private lateinit var labelAdapter: NewsLabelAdapter
    private lateinit var moreAdapter: com.welrozo.tv.player.app.ui.adapter.NewsDetailListAdapter
    /**
     * Like state of the shown article: seeded from the article in onDetail, replaced by each
     * onClickSuccess result, and sent to the presenter on every like tap.
     */
    private var liked = false
    /**
     * Stays empty when the intent has no id, and is still passed to the presenter in that case.
     */
    private var newsId = ""

    override fun getLayoutId(): Int = R.layout.activity_news_detail

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    /**
     * Set only after the reflective onPause succeeds, so onResume resumes only a WebView that this
     * activity paused.
     */
    private var webViewPaused = false

    override fun initViews() {
        // initMoreList sends the same "news_detail" key, so each tap on a related article opens a
        // new instance of this screen on top of the current one.
        newsId = intent.getStringExtra("news_detail") ?: ""
        findViewById<TextView>(R.id.tv_title_middle).text = "资讯"
        findViewById<TextView>(R.id.tv_title_middle).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { onBackClick(it) }
        initView()
        initRecyclerView()
        initMoreList()
        initLabelList()
        // Wraps ll_root in the status layout that loadData switches to loading and that onDetail
        // or page progress switches to success.
        initStatusLayout(findViewById(R.id.ll_root))
    }

    private fun initView() {
        initWebView()
        // share
        findViewById<ImageView>(R.id.iv_share).setOnClickListener { onShareClick(it) }
        // like
        findViewById<LinearLayout>(R.id.ll_click_like).setOnClickListener { onLikeClick(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.mWebView).settings
        findViewById<WebView>(R.id.mWebView).setBackgroundColor(Color.TRANSPARENT)
        webSettings.javaScriptEnabled = true
        if (webSettings != null) webSettings.pluginState = WebSettings.PluginState.ON
        if (webSettings != null) webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (webSettings != null) webSettings.setSupportZoom(true)
        if (webSettings != null) webSettings.builtInZoomControls = true
        if (webSettings != null) webSettings.displayZoomControls = false
        if (webSettings != null) webSettings.domStorageEnabled = true
        if (webSettings != null) webSettings.databaseEnabled = true
        if (webSettings != null) webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (webSettings != null) webSettings.allowFileAccess = true
        if (webSettings != null) webSettings.javaScriptCanOpenWindowsAutomatically = true
        if (webSettings != null) webSettings.loadsImagesAutomatically = true
        if (webSettings != null) webSettings.defaultTextEncodingName = "utf-8"
        if (webSettings != null) webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        if (webSettings != null) webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        findViewById<WebView>(R.id.mWebView).webChromeClient = object : WebChromeClient() {
            // Progress below 99 shows the bar at that value, and 99 or more hides it and shows the
            // success layout: 98 leaves the bar visible at 98, while 99 or 100 hides it.
            override fun onProgressChanged(webView: WebView, i: Int) {
                if (findViewById<ProgressBar>(R.id.mProgressBar) != null) {
                    if (i < 99) {
                        if (findViewById<ProgressBar>(R.id.mProgressBar) != null) {
                            findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.mProgressBar).progress = i
                        }
                    } else {
                        if (findViewById<ProgressBar>(R.id.mProgressBar) != null)
                            findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.GONE
                        statusLayoutManager.showSuccessLayout()
                    }
                }
            }
        }
        findViewById<WebView>(R.id.mWebView).webViewClient = object : WebViewClient() {
            // The bottom bar becomes visible only here, after the first page load finishes.
            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                if (findViewById<ProgressBar>(R.id.mProgressBar) != null)
                    findViewById<ProgressBar>(R.id.mProgressBar).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            }

            // Every navigation from the page is diverted. The URL (empty when the request or its
            // url is null) goes to TimeUtils.getBrowserIntent and is started, returning true keeps
            // the WebView from loading it, and the activity finishes one second later.
            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                val url: String = request?.url?.toString() ?: ""
                startActivity(TimeUtils.getBrowserIntent(url))
                findViewById<WebView>(R.id.mWebView).postDelayed({
                    finish()
                }, 1000)
                return true
            }
        }
    }

    override fun loadData() {
        // The loading layout stays up until onDetail or the progress callback shows success.
        statusLayoutManager.showLoadingLayout()
        presenter?.loadNewsDetail(newsId)
    }

    fun loadText(content: String?) {
        val webSettings = findViewById<WebView>(R.id.mWebView).settings
        // Inline styles are stripped before h1 elements are removed, and null content becomes an
        // empty page body.
        val html = removeH1Tags(removeInlineStyles(content ?: ""))
        // Wide viewport and overview mode are turned off here, so the page lays out at the
        // WebView's width with the injected rules: images, iframes and tables at 100% width and a
        // 16px font.
        if (webSettings != null) webSettings.useWideViewPort = false
        if (webSettings != null) webSettings.loadWithOverviewMode = false
        findViewById<WebView>(R.id.mWebView).loadDataWithBaseURL(null, "$html<html><head><meta charset=\\\"utf-8\\\"><meta id=\\\"viewport\\\" name=\\\"viewport\\\" content=\\\"width=device-width*0.9,initial-scale=1.0,maximum-scale=1.0,user-scalable=false\\\" /><meta name=\\\"apple-mobile-web-app-capable\\\" content=\\\"yes\\\" /><meta name=\\\"apple-mobile-web-app-status-bar-style\\\" content=\\\"black\\\" /><meta name=\\\"black\\\" name=\\\"apple-mobile-web-app-status-bar-style\\\" /><style>img{width:100%;}</style><style>iframe{width:100%;}</style><style>table{width:100%;}</style><style>body{font-size:16px;}</style><style>head{font-size:16px;}</style><title>mWebView</title>", "text/html", "utf-8", null)
    }

    private fun removeH1Tags(str: String): String {
        var content = str
        // Each h1 element on one line is dropped with its text: "<p>a</p><h1>T</h1><p>b</p>"
        // becomes "<p>a</p><p>b</p>".
        val compile = Pattern.compile("<h1.*?</h1>")
        val matcher = compile.matcher(content)
        // replaceAll starts again from the beginning, so the match found here is removed too; when
        // nothing matches, the string is returned unchanged.
        if (matcher.find()) {
            content = matcher.replaceAll("")
        }
        return content
    }

    //去掉html中的style
    private fun removeInlineStyles(str: String): String {
        var content = str
        // Removes each style attribute together with its leading space, lazily up to the next
        // double quote: '<p style="color:red">x</p>' becomes '<p>x</p>'. Attributes written with
        // single quotes are left in place.
        val compile = Pattern.compile(" style=\"(.*?)\"")
        val matcher = compile.matcher(content)
        if (matcher.find()) {
            content = matcher.replaceAll("")
        }
        return content
    }

    /**
     * result is the state after the toggle. true selects the icon and adds one to the number
     * shown, false restores the icon and subtracts one, so "12" becomes 13 or 11. The count is
     * parsed from the TextView text, so text that is not a number throws NumberFormatException.
     */
    override fun onClickSuccess(result: Boolean) {
        liked = result
        if (result) {
            findViewById<ImageView>(R.id.iv_like_count).setImageResource(R.mipmap.icon_detail_like_selected)
            ToastUtils.show("点赞成功")
            var count = findViewById<TextView>(R.id.tv_like_count)?.text.toString().toInt()
            count += 1
            findViewById<TextView>(R.id.tv_like_count)?.text = count.toString()
        } else {
            findViewById<ImageView>(R.id.iv_like_count).setImageResource(R.mipmap.icon_news_like)
            ToastUtils.show("取消点赞成功")
            var count = findViewById<TextView>(R.id.tv_like_count)?.text.toString().toInt()
            count -= 1
            findViewById<TextView>(R.id.tv_like_count)?.text = count.toString()
        }
    }

    override fun onDestroy() {
        // Loading is stopped, children are removed and history is cleared before destroy, all
        // before super.onDestroy runs.
        if (findViewById<WebView>(R.id.mWebView) != null) {
            findViewById<WebView>(R.id.mWebView).stopLoading()
            findViewById<WebView>(R.id.mWebView).destroyDrawingCache()
            findViewById<WebView>(R.id.mWebView).removeAllViews()
            findViewById<WebView>(R.id.mWebView).clearHistory()
            findViewById<WebView>(R.id.mWebView).destroy()
        }
        super.onDestroy()
    }

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    private fun initMoreList() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        moreAdapter = NewsDetailListAdapter(R.layout.item_news_detail_list, this)
        recyclerView?.adapter = moreAdapter
        moreAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this@NewsDetailActivity, NewsDetailActivity::class.java).apply {
                // The id is passed as a string. A non-AssociateArticle item or a null id puts a
                // null extra, which initViews turns into an empty id.
                putExtra("news_detail", (adapter.getItem(position) as? AssociateArticle)?.id?.toString())
            })
        }
    }

    private fun initLabelList() {
        findViewById<RecyclerView>(R.id.recycler_label).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        labelAdapter = NewsLabelAdapter(R.layout.item_news_lable)
        // Uses a transparent divider of 4 between the horizontal tag labels.
        RecyclerHelper.addDivider(this@NewsDetailActivity, findViewById<RecyclerView>(R.id.recycler_label), R.color.color_transparent, 4, 0)
        findViewById<RecyclerView>(R.id.recycler_label).adapter = labelAdapter
    }

    // 分享
    private fun onShareClick(view: View) {
        // The share text and chooser title come from the stored "common_share_bean", not from this
        // article; if nothing is stored, both are null.
        val shareBean = SpUtils.getObject("common_share_bean") as ShareBean?
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareBean?.shareContent)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, shareBean?.shareTitle))
    }

    // 点赞
    private fun onLikeClick(view: View) {
        // A user who is not logged in gets the agreement dialog and no like request.
        if (!(SpUtils.get("user_login", false) as Boolean)) {
            DialogUtils.showAgreementDialog(this)
            return
        }
        // Debounce: a tap makes the row unclickable for 3000 ms, and taps in that window stop
        // here, so at most one toggle request is sent every three seconds.
        if (!findViewById<LinearLayout>(R.id.ll_click_like).isClickable) return
        findViewById<LinearLayout>(R.id.ll_click_like).isClickable = false
        findViewById<LinearLayout>(R.id.ll_click_like).postDelayed({
            resetLikeClickable()
        }, 3000)
        // Sends the current state so the presenter can toggle it. onDetail sets liked from the
        // article and onClickSuccess changes it.
        presenter?.toggleLike(newsId, liked)
    }

    private fun resetLikeClickable() {
        findViewById<LinearLayout>(R.id.ll_click_like).isClickable = true
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onDetail(bean: NewDetailEntity?) {
        statusLayoutManager.showSuccessLayout()
        loadText(bean?.content)
        bean?.tags?.let { tags ->
            labelAdapter.run {
                // More than three tags keeps only the first three that are not null, so five tags
                // show the first three. Three or fewer are shown as they are.
                if (tags.size > 3) {
                    val ll = arrayListOf<NewsListTag>()
                    tags.get(0)?.let { ll.add(it) }
                    tags.get(1)?.let { ll.add(it) }
                    tags.get(2)?.let { ll.add(it) }
                    setNewData(ll)
                } else {
                    setNewData(tags)
                }
            }
        }
        bindHeader(bean)
        // This text is the baseline that onClickSuccess parses and changes by one.
        findViewById<TextView>(R.id.tv_like_count).text = bean?.likeCount.toString()
        // liked is true only when like is exactly true; null counts as not liked.
        liked = bean?.like == true
        findViewById<ImageView>(R.id.iv_like_count).setImageResource(if (liked) R.mipmap.icon_detail_like_selected else R.mipmap.icon_news_like)
        moreAdapter.setNewData(bean?.associateArticle)
    }

    private fun bindHeader(bean: NewDetailEntity?) {
        findViewById<TextView>(R.id.tv_title).text = bean?.title
        ImageLoader.load(this, bean?.authorAvatar, findViewById<ImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_name).text = bean?.authorName
        findViewById<TextView>(R.id.tv_time).text = bean?.releaseTime
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // For any key code, while the WebView has history, the key steps the page back and is
        // consumed.
        if (findViewById<WebView>(R.id.mWebView).canGoBack()) {
            findViewById<WebView>(R.id.mWebView).goBack() //goBack()表示返回WebView的上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause is called through reflection. On failure the stack trace is printed and
        // webViewPaused stays false.
        try {
            val mWebView = findViewById<WebView>(R.id.mWebView)
            val method = mWebView.javaClass.getMethod("onPause")
            method.invoke(mWebView)
            webViewPaused = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The white status bar with light mode is applied again on every resume.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.white))
        StatusBarUtil.setStatusBarLightMode(this, 3)
        try {
            if (webViewPaused) {
                val mWebView = findViewById<WebView>(R.id.mWebView)
                val method = mWebView.javaClass.getMethod("onResume")
                method.invoke(mWebView)
                webViewPaused = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
