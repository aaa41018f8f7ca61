package com.welrozo.tv.player.app.bean

/** Argument keys of a category page: its id and title. */
class CategoryBean {
    companion object {
        const val ID = "category_id"
        const val TITLE = "category_title"
    }
}
