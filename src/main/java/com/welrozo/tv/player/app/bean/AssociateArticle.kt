/*
 * A related article, the element type of NewDetailEntity's associateArticle list: id, title and
 * cover.
 */
package com.welrozo.tv.player.app.bean

class AssociateArticle(val id: Int = 0, val title: String? = null, val coverPicture: String? = null)
