package com.welrozo.tv.player.app.event

/** The cached user changed: screens repaint from it. */
class RefreshUserEvent
