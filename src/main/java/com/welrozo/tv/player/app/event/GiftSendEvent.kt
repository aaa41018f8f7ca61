package com.welrozo.tv.player.app.event

/** Posted by the gift dialog; being a [GiftEvent], it reaches the live room's gift handler. */
class GiftSendEvent(id: Int, index: Int) : GiftEvent(id, index)
