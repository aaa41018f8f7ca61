/*
 * Has no fields: FollowActivity reloads its followed-anchor list whenever one arrives.
 */
package com.welrozo.tv.player.app.event

class FollowEvent
