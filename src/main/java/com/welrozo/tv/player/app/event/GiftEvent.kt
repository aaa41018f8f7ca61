package com.welrozo.tv.player.app.event

/** A gift to send in the live room: the gift's id and its position in the cached gift list. */
open class GiftEvent(val giftId: Int, val count: Int)
