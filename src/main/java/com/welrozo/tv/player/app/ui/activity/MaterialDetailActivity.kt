package com.welrozo.tv.player.app.ui.activity

/**
 * A tip's detail (extra red_detail_id; its sport_type goes unused): a tip is a 红单, so this is the
 * red-packet detail screen under the name the tip lists start.
 */
typealias MaterialDetailActivity = RedDetailActivity
