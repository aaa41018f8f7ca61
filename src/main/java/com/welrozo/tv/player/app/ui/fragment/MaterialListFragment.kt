/*
 * Shows one sport tab of a specialist's materials: a paged list of SpecialBallItemBean loaded
 * through ExpertPresenter and opened in MaterialDetailActivity on tap. newInstance stores the
 * category id, title and specialist id. initViews reads the two ids first, then sets up the
 * recycler, refresh layout, adapter and status layout. The adapter is built from categoryId, and
 * the click handler takes sport_type from the adapter's sportId. loadData sends specialistId, the
 * current page and size, and categoryId as an Int. showList passes each page to setLoadMoreData.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.CategoryBean
import com.welrozo.tv.player.app.bean.SpecialBallItemBean
import com.welrozo.tv.player.app.ui.activity.MaterialDetailActivity
import com.welrozo.tv.player.app.ui.adapter.ChildMaterialListAdapter
import com.welrozo.tv.player.app.ui.presenter.ExpertPresenter
import com.welrozo.tv.player.app.ui.view.ExpertView
import com.dorrivex.baselibrary.utils.RecyclerHelper
import org.greenrobot.eventbus.EventBus

class MaterialListFragment : RefreshListFragment<ExpertPresenter>(), ExpertView {
    companion object {
        /**
         * SpecialistFragment calls this with a sport id as id and its own category id as
         * specialistId.
         */
        fun newInstance(id: String, title: String, specialistId: String): MaterialListFragment {
            val f = MaterialListFragment()
            val args = Bundle()
            args.putString(CategoryBean.ID, id)
            args.putString(CategoryBean.TITLE, title)
            args.putString("SPECIALIST_ID", specialistId)
            f.arguments = args
            return f
        }
    }

    private lateinit var mAdapter: ChildMaterialListAdapter

    private var categoryId: String = ""

    private var specialistId: String = ""

    private fun initAdapter() {
        recyclerView?.let {
            mAdapter = ChildMaterialListAdapter(categoryId)
            mAdapter.run {
                // Inside run, this is the ChildMaterialListAdapter itself, so onItemClick receives
                // it as childAdapter and can read its sportId.
                setOnItemClickListener { adapter, view, position ->
                    onItemClick(
                        this,
                        adapter,
                        view,
                        position
                    )
                }
            }

            it.adapter = mAdapter

            RecyclerHelper.addDivider(requireActivity(), it, R.color.color_transparent, 2)
        }
    }

    private fun onItemClick(
        childAdapter: ChildMaterialListAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val intent = Intent(requireContext(), MaterialDetailActivity::class.java)
        intent.putExtra(
            "red_detail_id", (adapter.getItem(position) as SpecialBallItemBean).id
        )
        // sport_type is read from childAdapter.sportId, whereas HaveMaterialFragment puts its
        // categoryId there.
        intent.putExtra("sport_type", childAdapter.sportId)
        startActivity(intent)
    }

    override fun loadData() {
        // For example, SpecialistFragment's football tab is created with id "0", so
        // categoryId.toInt() sends 0, and the basketball tab sends 1.
        presenter?.loadExpertList(specialistId, pageNumber, pageSize, categoryId.toInt())
    }

    override fun initViews() {
        // orEmpty keeps both fields non-null when an argument is missing. Both must be read before
        // initAdapter builds the adapter from categoryId.
        categoryId = arguments?.getString(CategoryBean.ID).orEmpty()
        specialistId = arguments?.getString("SPECIALIST_ID").orEmpty()

        initRecyclerView()
        initRefreshLayout()
        initAdapter()
        // The status layout wraps refreshLayout and must exist before the loading layout is shown.
        initStatusLayout(refreshLayout as View)
        statusLayoutManager.showLoadingLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_have_material
    }

    override fun showList(list: MutableList<SpecialBallItemBean>?) {
        statusLayoutManager.showSuccessLayout()
        // list may be null; it is handed unchanged to setLoadMoreData along with mAdapter.
        setLoadMoreData(mAdapter, list)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
