package com.welrozo.tv.player.app.ui.view

/**
 * The team statistics page's view; the same callback as [RoomInfoView].
 */
interface MatchTeamView : RoomInfoView
