package com.welrozo.tv.player.app.ui.presenter

/**
 * The team statistics page's presenter: reloads its basketball match like [RoomInfoPresenter].
 */
class MatchTeamPresenter : RoomInfoPresenter() {
    fun loadRoomInfo(matchId: String) = getRoomInfo(matchId)
}
