/*
 * Match lists by group; the outer list may be null, while each group's matches default to empty.
 */
package com.welrozo.tv.player.app.bean

class MatchContentEntity(val matchLists: List<MatchList>? = null) {
    class MatchList(val matchInfos: List<MatchInfoEntity> = emptyList())
}
