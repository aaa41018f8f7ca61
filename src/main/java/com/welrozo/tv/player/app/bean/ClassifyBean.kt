/*
 * An empty holder whose nested DataListBean pairs a tag name with a video cover.
 */
package com.welrozo.tv.player.app.bean

class ClassifyBean {
    class DataListBean(val tagName: String? = null, val videoEnCover: String? = null)
}
