/*
 * A signal with no data; its type alone carries the meaning.
 */
package com.welrozo.tv.player.app.event

class ReportEvent
