/*
 * Finds experts whose name contains the typed text. Nothing loads until the search button is
 * tapped. The button sends the trimmed text to SearchSpecialistPresenter, and showSpecialists
 * fills a four-column grid. Tapping an expert opens SpecialistDetailActivity for that expert's
 * anchorId.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.SpecialistBean
import com.welrozo.tv.player.app.ui.adapter.HaveMaterialSpecialistAdapter
import com.welrozo.tv.player.app.ui.presenter.SearchSpecialistPresenter
import com.welrozo.tv.player.app.ui.view.SearchSpecialistView
import com.mirkowu.basetoolbar.BaseToolbar

/**
 * 搜索专家: experts whose name contains the typed text, in the material tab's expert form; a found
 * expert opens the expert's detail.
 */
class SearchSpecialistActivity : RefreshActivity<SearchSpecialistPresenter>(), SearchSpecialistView {

    private val adapter = HaveMaterialSpecialistAdapter()

    override fun getLayoutId(): Int = R.layout.activity_search_specialist

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "搜索专家"
        initRecyclerView()
        // Four columns, matching the expert grid used in the material tab.
        recyclerView?.layoutManager = GridLayoutManager(this, 4)
        recyclerView?.adapter = adapter
        // The detail screen receives the tapped expert's anchorId under the extra key
        // SPECIALIST_ID.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, SpecialistDetailActivity::class.java).putExtra("SPECIALIST_ID", adapter.getItem(position)!!.anchorId))
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // The text is trimmed but not checked for emptiness here; an empty query is passed to
            // the presenter as is.
            presenter?.search(findViewById<EditText>(R.id.et_search).text.toString().trim())
        }
    }

    /**
     * Left empty so that no list appears before the user searches.
     */
    override fun loadData() {
    }

    override fun showSpecialists(list: List<SpecialistBean>?) {
        // The 10 is passed through to the base setLoadData unchanged.
        setLoadData(adapter, list, 10)
    }
}
