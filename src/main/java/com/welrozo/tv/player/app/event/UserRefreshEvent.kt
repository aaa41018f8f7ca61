package com.welrozo.tv.player.app.event

/** The user should be fetched again from the server. */
class UserRefreshEvent
