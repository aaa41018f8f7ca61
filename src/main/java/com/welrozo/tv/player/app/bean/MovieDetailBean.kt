/*
 * An empty holder; its nested ActorVOsListBean is an actor's name with a picture path.
 */
package com.welrozo.tv.player.app.bean

class MovieDetailBean {
    class ActorVOsListBean(val actor: String? = null, val picPath: String? = null)
}
