/*
 * A team's name, logo and score; Serializable, with score null when absent.
 */
package com.welrozo.tv.player.app.bean

import java.io.Serializable

class Team(val teamName: String? = null, val teamLogo: String? = null, val score: Int? = null) : Serializable
