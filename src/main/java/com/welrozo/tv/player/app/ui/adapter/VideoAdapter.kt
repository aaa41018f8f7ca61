/*
 * Rebinds short-video rows: BaseQuickAdapter calls convert for each row it shows, and convert
 * resets that row's views from a RecordsBean. Each bind does three things. It picks the preview or
 * full URL for the lazily set-up player. It builds fresh ad and label adapters for the row's
 * nested lists. It points the click handlers at the private methods below. The collect toggle
 * writes isCollection back into the bean and then reports the id and row position to an
 * OnCollectListener, but only when one is set.
 */
package com.welrozo.tv.player.app.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.IconBean
import com.welrozo.tv.player.app.bean.MovieBean
import com.welrozo.tv.player.app.ui.activity.ShareActivity
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.widget.CustomLayoutGSYVideoPlayer
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.RecyclerHelper
import com.dorrivex.baselibrary.utils.SpUtils

import java.util.ArrayList

import me.jessyan.autosize.utils.LogUtils

/**
 * Binds one short-video row: cover, preview or full URL, info panel, ads, labels and the collect
 * and share buttons.
 */
class VideoAdapter(layoutResId: Int, private var activity: BaseActivity<*>?) :
    BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder>(layoutResId) {

    /**
     * Each convert call overwrites this, so it holds the player of the most recently bound row,
     * not necessarily the one on screen.
     */
    private var player: CustomLayoutGSYVideoPlayer? = null

    private var listener: OnCollectListener? = null

    protected override fun convert(helper: BaseViewHolder, item: MovieBean.RecordsBean) {

        player = helper.getView(R.id.player)
        helper.getView<TextView>(R.id.tvUserMsg).visibility = View.GONE
        LogUtils.e("viewPagerLayout adapter :" + helper.position + "," + item.id);

        //gif 封面按 gif 方式加载
        if (item.videoEnCover.endsWith(".gif")) {
            ImageLoader.loadGif(activity, item.videoEnCover, helper.getView(R.id.iv_cover), 0);
        } else ImageLoader.loadCover(activity, item.videoEnCover, helper.getView(R.id.iv_cover), 0);

        val icon: ImageView = helper.getView(R.id.iv_full)
        // Rows whose tagId is 2 get no play URL set in this bind.
        if (item.tagId != 2) {

            var playUrl = ""
            // 先播放预告片
            if (!TextUtils.isEmpty(item.previewMovieUrl)) {
                icon.visibility = View.VISIBLE
                // playFullUrl is recorded on the bean, so code that reads the bean can tell which
                // URL the row plays. The full-screen icon shows only while the preview is playing.
                item.playFullUrl = false
                playUrl = item.previewMovieUrl
            }

            // 播放正片
            else {
                item?.playFullUrl = true
                icon.visibility = View.GONE
                playUrl = item.videoFullUrl
            }

            // setUpLazy defers preparing the media until playback starts, and looping restarts the
            // clip when it ends.
            player?.setUpLazy(playUrl, true, null, null, null)
            player?.isLooping = true
        }

        helper.setText(R.id.tv_title, item.videoTitle)
            .setText(R.id.tv_video_like, formatCount(item.videoCollection))


        //展开收起面板
        val ivToggle = helper.getView<ImageView>(R.id.ivToggle)//展开收起按钮
        val liPanel = helper.getView<RelativeLayout>(R.id.rlPanel)

        // The panel and toggle are reset on every bind because row views are recycled and an
        // earlier row may have left the panel collapsed.
        liPanel.visibility = View.VISIBLE
        ivToggle.isSelected = false
        ivToggle.setOnClickListener {
            toggleLayout(ivToggle, liPanel, it)
        }

        val ivStar = helper.getView<ImageView>(R.id.iv_star)

        ivStar.visibility = View.INVISIBLE
        //图标
        ImageLoader.loadStarIcon(activity, item.starId, ivStar)
        ///有头像显示头像
        if (item.starImage != 0) {
            ivStar.visibility = View.VISIBLE
            ivStar.setOnClickListener {
                onStarClick(it)
            }

        }

        //广告
        val tikAdList =
            SpUtils.getObject("tik_tok_ad") as ArrayList<IconBean>? ?: ArrayList<IconBean>()

        val adRecycler = helper.getView<RecyclerView>(R.id.rvTikAd)
        adRecycler.setLayoutManager(LinearLayoutManager(activity))
        val tikTokAdAdapter = TitTokIconAdapter(R.layout.layout_ad_item, activity, tikAdList)
        adRecycler.adapter = tikTokAdAdapter

        // Only the divider is guarded. The layout manager and adapter are replaced on each bind,
        // but without this check a recycled RecyclerView would stack another divider every time.
        if (adRecycler?.itemDecorationCount == 0) {
            activity?.let { RecyclerHelper.addDivider(it, adRecycler!!, R.color.transparent, 10) };
        }

        //标签
        val labelRecycler = helper.getView<RecyclerView>(R.id.rlLabel)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        RecyclerHelper.initRecyclerView(labelRecycler, layoutManager)
        labelRecycler.layoutManager = layoutManager

        // Label dividers are skipped entirely while activity is null.
        if (activity != null) {
            if (labelRecycler.itemDecorationCount == 0) {
                RecyclerHelper.addDivider(activity!!, labelRecycler, R.color.transparent, 6, 0)
            }
        }

        val labelAdapter =
            TikTokLabelAdapter(R.layout.layout_label_item, item.clist)
        labelAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        labelRecycler.adapter = labelAdapter

        //喜欢
        val ivCollect = helper.getView<ImageView>(R.id.iv_collect)
        // Only isCollection == 1 shows as collected. Any other value shows the icon unselected.
        ivCollect.isSelected = item.isCollection == 1
        ivCollect.setOnClickListener {
            onCollectClick(ivCollect, item, this, helper, it)
        }
        //分享
        val ivShare = helper.getView<ImageView>(R.id.iv_share)
        ivShare.setOnClickListener { onShareClick(it) }

        //跳转
        helper.addOnClickListener(R.id.iv_full)
    }


    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        when (view?.id) {
            R.id.iv_follow -> {
                var item = adapter.getItem(position) as MovieBean.RecordsBean.StarInfoBean
            }
        }
    }


    /**
     * Flips the bean and icon together: a selected icon sets isCollection to 0, and an unselected
     * one sets it to 1. The listener then gets the item id and the holder's position at click
     * time.
     */
    private fun onCollectClick(
        ivCollect: ImageView,
        item: MovieBean.RecordsBean,
        adapter1: VideoAdapter,
        helper: BaseViewHolder,
        it: View?
    ) {
        if (ivCollect.isSelected) {// 取消
            item.isCollection = 0
            ivCollect.isSelected = false
        } else if (!ivCollect.isSelected) {
            item.isCollection = 1
            ivCollect.isSelected = true
        }
        (adapter1.listener)?.onCollect(item.id, helper.position)
    }


    //1万及以下显示原数字，大于1万显示*.*W
    private fun formatCount(count: Int?): String {
        if (count == null) return "0"
        if (count > 10000) {
            val result = String.format("%.1f", count.toFloat() / 10000)
            return "${result}W"
        }


        return count.toString()
    }

    private fun onStarClick(it: View?) {}

    private fun onShareClick(view: View?) {
        activity?.startActivity(ShareActivity::class.java)
    }

    /**
     * The toggle's selected state and the panel's visibility are flipped separately, so they stay
     * in step only because convert resets both together.
     */
    private fun toggleLayout(ivToggle: ImageView, liPanel: RelativeLayout, it: View) {
        ivToggle.isSelected = !ivToggle.isSelected
        if (liPanel.visibility == View.VISIBLE) {
            liPanel.visibility = View.GONE
        } else liPanel.visibility = View.VISIBLE
    }

    /**
     * Called after the bean and the icon have already been updated.
     */
    interface OnCollectListener {
        fun onCollect(id: Int, position: Int)
    }
}
