/*
 * Shows one match in detail: a header with sport, competition, date, teams, score, logos and
 * status, plus a tabbed pager whose pages depend on the sport. initViews reads the match id and
 * sport type from the intent, and loadData uses both to request the football or basketball detail
 * and, in every case, the live list. The presenter answers through showFootballMatch or
 * showBasketballMatch. Each of these switches the status layout from loading to success, builds
 * the tab pages into the shared fragments list and fills the header. showLiveMatches stores the
 * live list so a live status badge can later open a dialog of matches.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.adapter.TabFragmentStateAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.MatchBasketballEntity
import com.welrozo.tv.player.app.bean.MatchFootballBean
import com.welrozo.tv.player.app.bean.MatchLiveBean
import com.welrozo.tv.player.app.ui.fragment.MatchAnalysisFragment
import com.welrozo.tv.player.app.ui.fragment.MatchDataFragment
import com.welrozo.tv.player.app.ui.fragment.MatchDetailLiveFragment
import com.welrozo.tv.player.app.ui.fragment.MatchLineupFragment
import com.welrozo.tv.player.app.ui.fragment.BasketballLineupFragment
import com.welrozo.tv.player.app.ui.fragment.MatchTeamFragment
import com.welrozo.tv.player.app.ui.fragment.NewsListFragment
import com.welrozo.tv.player.app.ui.fragment.MatchRedListFragment
import com.welrozo.tv.player.app.ui.presenter.NewMatchDetailPresenter
import com.welrozo.tv.player.app.ui.view.NewMatchDetailView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.TimeUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity

class NewMatchDetailActivity : RefreshActivity<NewMatchDetailPresenter>(), NewMatchDetailView {
    /**
     * Read from the match_bean_id extra, or empty if the extra is absent. It is passed to both
     * presenter requests and to every tab fragment.
     */
    private var matchId: String = ""

    /**
     * Only 0 is tested, as football. Any other value takes the basketball path.
     */
    private var sportType: Int = 0
    /**
     * Stays null until showLiveMatches runs, so a tap on the live badge before then hands null to
     * the dialog.
     */
    private var liveMatches: List<MatchLiveBean>? = null

    /**
     * Filled by bindFootballDetail or bindBasketballDetail and passed as is to the pager adapter.
     * Its size also sets the offscreen limit.
     */
    private val fragments = arrayListOf<Fragment>()

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getLayoutId(): Int = R.layout.new_player_detail

    /**
     * Depends on initData having run in initViews first. Otherwise matchId is empty and sportType
     * is 0.
     */
    override fun loadData() {
        if (sportType == 0) { // 足球
            presenter?.loadFootballDetail(matchId)
        } else { // 篮球
            presenter?.loadBasketballDetail(matchId)
        }
        // The live list is requested for both sports. Its reply arrives separately through
        // showLiveMatches.
        presenter?.loadLiveList(matchId)
    }

    override fun initViews() {
        statusBarTranForView(findViewById(R.id.ll_root))
        initData()
        initStatusLayout(findViewById(R.id.ll_root))
        // The loading layout stays until one of the show methods switches to the success layout.
        statusLayoutManager.showLoadingLayout()
    }

    private fun initData() {
        matchId = intent.getStringExtra("match_bean_id") ?: ""
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        // Defaults to 0 when the extra is missing, which sends loadData down the football path.
        sportType = intent.getIntExtra("sport_type", 0)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The layout switches and the tabs are built even when bean is null. Each field is then passed
     * as null. The header is filled only when matchGameInfo is present.
     */
    override fun showFootballMatch(bean: MatchFootballBean?) {
        statusLayoutManager.showSuccessLayout()
        bindFootballDetail(bean)
        bean?.matchGameInfo?.let {
            // The sport label comes from sportType, not from the bean.
            val sportName = if (sportType == 0) "足球" else "篮球"
            findViewById<TextView>(R.id.tv_short_name).text = "$sportName ${it.competitionShortName}"
            findViewById<TextView>(R.id.tv_time).text = "${it.matchDay} ${it.matchTime}"
            val homeTeam = it.teamInfo?.homeTeam
            val awayTeam = it.teamInfo?.awayTeam
            findViewById<TextView>(R.id.tv_team_name).text = homeTeam?.teamName
            findViewById<TextView>(R.id.tv_team_name_away).text = awayTeam?.teamName
            // A missing score shows as 0. Example: home score null and away score 2 gives "0 - 2".
            findViewById<TextView>(R.id.tv_score).text = "${homeTeam?.score ?: 0} - ${awayTeam?.score ?: 0}"
            ImageLoader.load(this, homeTeam?.teamLogo, findViewById<ImageView>(R.id.iv_team_icon), R.drawable.default_icon_image)
            ImageLoader.load(this, awayTeam?.teamLogo, findViewById<ImageView>(R.id.iv_team_icon_away), R.drawable.default_icon_image)
            updateStatus(it.status)
        }
    }

    override fun showBasketballMatch(bean: MatchBasketballEntity?) {
        statusLayoutManager.showSuccessLayout()
        bindBasketballDetail(bean)
        bean?.teamMatchInfo?.let {
            val sportName = if (sportType == 0) "足球" else "篮球"
            findViewById<TextView>(R.id.tv_short_name).text = "$sportName ${it.matchShortName}"
            // Unlike the football path, the date, time and status here come from the top-level
            // bean, not from teamMatchInfo.
            findViewById<TextView>(R.id.tv_time).text = "${bean.matchDay} ${bean.matchTime}"
            val homeTeam = it.homeTeam
            val awayTeam = it.awayTeam
            findViewById<TextView>(R.id.tv_team_name).text = homeTeam?.teamName
            findViewById<TextView>(R.id.tv_team_name_away).text = awayTeam?.teamName
            findViewById<TextView>(R.id.tv_score).text = "${homeTeam?.score ?: 0} - ${awayTeam?.score ?: 0}"
            ImageLoader.load(this, homeTeam?.teamLogo, findViewById<ImageView>(R.id.iv_team_icon), R.drawable.default_icon_image)
            ImageLoader.load(this, awayTeam?.teamLogo, findViewById<ImageView>(R.id.iv_team_icon_away), R.drawable.default_icon_image)
            updateStatus(bean.status)
        }
    }

    // 更新比赛状态显示
    private fun updateStatus(status: Int?) {
        // 1 uses the live style and makes the badge clickable, 2 the pre style, 3 the finish
        // style. Any other value, including null, leaves the badge as the layout defines it.
        when (status) {
            1 -> {
                findViewById<TextView>(R.id.tv_status).background = getDrawable(R.drawable.shape_match_state_live)
                findViewById<TextView>(R.id.tv_status).text = "直播中"
                // Only this branch attaches a click handler, so only a status of 1 can open the
                // live match dialog.
                findViewById<TextView>(R.id.tv_status).setOnClickListener { onLiveClick(it) }
            }

            2 -> {
                findViewById<TextView>(R.id.tv_status).background = getDrawable(R.drawable.shape_match_state_pre)
                findViewById<TextView>(R.id.tv_status).text = "未开始"
            }

            3 -> {
                findViewById<TextView>(R.id.tv_status).background = getDrawable(R.drawable.shape_match_state_finish)
                findViewById<TextView>(R.id.tv_status).text = "已结束"
            }
        }
    }

    private fun bindFootballDetail(bean: MatchFootballBean?) {
        // The fragment order must match tabTitles index by index. There are six of each, and
        // position i of the pager shows title i.
        fragments.add(MatchDataFragment.newInstance(matchId, bean?.gameStat, bean?.matchGoals))
        fragments.add(MatchDetailLiveFragment.newInstance(matchId))
        // The second argument is 0 here and 1 in the basketball tabs.
        fragments.add(MatchLineupFragment.newInstance(matchId, 0))
        fragments.add(MatchAnalysisFragment.FACTORY.newInstance(matchId, sportType))
        fragments.add(MatchRedListFragment.newInstance(matchId))
        fragments.add(NewsListFragment.newInstance(matchId))
        val tabTitles = arrayOf(
            getString(R.string.match_data),
            getString(R.string.match_live),
            getString(R.string.match_single),
            getString(R.string.match_analysis),
            getString(R.string.match_redcard),
            getString(R.string.match_news)
        )
        // The adapter is built from the same fragments list and title array, and is tied to this
        // activity's lifecycle.
        findViewById<ViewPager2>(R.id.vp_match).adapter = TabFragmentStateAdapter(
            supportFragmentManager, fragments, tabTitles,
            lifecycle
        )
        // A limit equal to the page count keeps every tab's fragment alive once created, instead
        // of rebuilding pages on swipe.
        findViewById<ViewPager2>(R.id.vp_match).offscreenPageLimit = fragments.size
        findViewById<SlidingTabLayout>(R.id.mTabLayout).setViewPager2(findViewById<ViewPager2>(R.id.vp_match))
        // Selecting a tab moves the pager to that index. Reselecting a tab does nothing.
        findViewById<SlidingTabLayout>(R.id.mTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                findViewById<ViewPager2>(R.id.vp_match).currentItem = position
            }
        })

    }

    private fun bindBasketballDetail(bean: MatchBasketballEntity?) {
        // Teams and competitions are null when the bean or teamMatchInfo is null. The lineup
        // fragment gets empty strings for missing team names.
        fragments.add(MatchTeamFragment.newInstance(matchId, bean?.teamMatchInfo?.homeTeam, bean?.teamMatchInfo?.awayTeam, bean?.homeCompetition, bean?.awayCompetition))
        fragments.add(BasketballLineupFragment.newInstance(matchId, bean?.teamMatchInfo?.homeTeam?.teamName ?: "", bean?.teamMatchInfo?.awayTeam?.teamName ?: "", bean?.homePlayerList, bean?.awayPlayerList))
        fragments.add(MatchDetailLiveFragment.newInstance(matchId))
        fragments.add(MatchAnalysisFragment.FACTORY.newInstance(matchId, sportType))
        fragments.add(MatchLineupFragment.newInstance(matchId, 1))
        fragments.add(MatchRedListFragment.newInstance(matchId))
        // The titles line up with the fragments above: data with the team fragment, lineup with
        // the basketball lineup, then live, analysis, MatchLineupFragment as single, and red card.
        // This order differs from the football tabs.
        val tabTitles = arrayOf(
            getString(R.string.match_data),
            getString(R.string.match_lineup),
            getString(R.string.match_live),
            getString(R.string.match_analysis),
            getString(R.string.match_single),
            getString(R.string.match_redcard)
        )
        findViewById<ViewPager2>(R.id.vp_match).adapter = TabFragmentStateAdapter(
            supportFragmentManager, fragments, tabTitles,
            lifecycle
        )
        findViewById<ViewPager2>(R.id.vp_match).offscreenPageLimit = fragments.size
        findViewById<SlidingTabLayout>(R.id.mTabLayout).setViewPager2(findViewById<ViewPager2>(R.id.vp_match))
        findViewById<SlidingTabLayout>(R.id.mTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                findViewById<ViewPager2>(R.id.vp_match).currentItem = position
            }
        })

    }

    override fun showLiveMatches(children: List<MatchLiveBean>?) {
        // Kept for onLiveClick. It stays null until the live list arrives.
        this.liveMatches = children
    }

    private fun onLiveClick(it: View) {
        // The dialog receives the stored live list, which may still be null. The text picked from
        // it is turned into a browser intent by TimeUtils.getBrowserIntent and started.
        DialogUtils.showMatchListDialog(this, liveMatches, object : DialogUtils.TextSelectListener {
            override fun onTextSelected(text: String) {
                startActivity(TimeUtils.getBrowserIntent(text))
            }
        })
    }

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this
}
