/*
 * A match detail carrying only its guide rooms, typed as MatchContentBean's GuidesBean and null by
 * default.
 */
package com.welrozo.tv.player.app.bean

class MatchDetailBean(val guides: List<MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean>? = null)
