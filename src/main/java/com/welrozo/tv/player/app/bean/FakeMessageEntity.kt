package com.welrozo.tv.player.app.bean

import java.io.Serializable

/** Cached under "fake_message". */
class FakeMessageEntity : Serializable
