/*
 * Searches live rooms. The screen shows two rows of labels, the server's hot keywords and the
 * user's recent keywords kept in SpUtils under "search_history". A label tap or the search button
 * runs search, which records the word, resets paging and calls loadData. Results come back in
 * showSearchResult and fill a two-column grid; tapping a room opens LiveActivity. Until the first
 * search, loadData does nothing, so the base class's initial load returns no results.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrivex.baselibrary.utils.SpUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.LiveBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.ui.adapter.LiveItemAdapter
import com.welrozo.tv.player.app.ui.adapter.SearchHotLabelAdapter
import com.welrozo.tv.player.app.ui.adapter.SearchLabelAdapter
import com.welrozo.tv.player.app.ui.presenter.SearchPresenter
import com.welrozo.tv.player.app.ui.view.SearchView

/**
 * Search of the live rooms: the server's hot keywords and the user's recent ones as labels; a
 * label or the search button searches, and the rooms found show as in the home tab's grid.
 */
class SearchActivity : RefreshActivity<SearchPresenter>(), SearchView {
    private val hotAdapter = SearchHotLabelAdapter()
    private val historyAdapter = SearchLabelAdapter()
    private val liveAdapter = LiveItemAdapter()
    /**
     * The current query, reused by loadData for every page of the same search.
     */
    private var keyword = ""
    /**
     * Becomes true on the first search and stays true, so later refreshes repeat the last query.
     */
    private var searched = false

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initTitleBar()
        initRecyclerView()
        // Two columns, the same grid shape as the home tab's live list.
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.adapter = liveAdapter
        // Opens the tapped room, passing its room id and cover image as extras.
        liveAdapter.setOnItemClickListener { ad, _, position ->
            val item = ad.getItem(position) as LiveBean.DataListBean
            startActivity(Intent(this, LiveActivity::class.java).putExtra("room_id", item.roomId)
                .putExtra("room_cover", item.matchCutImg))
        }
        // Both label rows share one setup, so a tap behaves the same in either.
        bindLabels(R.id.rv_hot, hotAdapter)
        bindLabels(R.id.rv_history, historyAdapter)
        // History is shown from the cache at start; it changes only when a non-empty word is
        // searched.
        historyAdapter.setNewData(history())
        findViewById<View>(R.id.tv_search).setOnClickListener {
            search(findViewById<EditText>(R.id.et_search).text.toString().trim())
        }
        // Hot keywords are requested once, when the screen opens.
        presenter?.loadHotWords()
    }

    /**
     * Lays the labels out horizontally. A tap copies the word into the search box, so the box
     * always shows the active query, and then searches.
     */
    private fun bindLabels(id: Int, adapter: BaseQuickAdapter<String, *>) {
        findViewById<RecyclerView>(id).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        adapter.setOnItemClickListener { ad, _, position ->
            val word = ad.getItem(position) as String
            findViewById<EditText>(R.id.et_search).setText(word)
            search(word)
        }
    }

    /** The last 10 keywords searched, newest first. */
    @Suppress("UNCHECKED_CAST")
    private fun history(): ArrayList<String> = SpUtils.getObject("search_history") as ArrayList<String>? ?: ArrayList()

    /**
     * Example: history [a, b, c] and searching b removes b, then inserts it first, giving [b, a,
     * c]. Only the first 10 are saved, so the oldest entry drops out once there are more than 10.
     * An empty word is not recorded but is still searched.
     */
    private fun search(word: String) {
        keyword = word
        searched = true
        if (word.isNotEmpty()) {
            val words = history().apply { remove(word); add(0, word) }
            // Wrapped in a new ArrayList because take returns a List, and the value stored must
            // read back as the ArrayList cast in history().
            SpUtils.put("search_history", ArrayList(words.take(10)))
            // Re-read from the cache, so the label row shows exactly what was saved.
            historyAdapter.setNewData(history())
        }
        // Every new search starts from the first page, so results of an older query are not
        // extended.
        page = initialPage
        loadData()
    }

    override fun loadData() {
        // Nothing is searched before the user asks.
        if (searched) presenter?.search(keyword, page)
    }

    override fun showHotWords(list: List<String>?) {
        hotAdapter.setNewData(list)
    }

    override fun showSearchResult(list: List<LiveBean.DataListBean>?) {
        // Results are paged through setLoadMore; the 10 is passed through to the base class
        // unchanged.
        setLoadMore(liveAdapter, list, 10)
    }
}
