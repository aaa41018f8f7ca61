/*
 * An empty class that declares no properties or members at all.
 */
package com.welrozo.tv.player.app.bean

class ImageBean
