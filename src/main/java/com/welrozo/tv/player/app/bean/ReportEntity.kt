/*
 * A report reason as required text, with a selection flag that starts false.
 */
package com.welrozo.tv.player.app.bean

class ReportEntity(val report: String) {
    var isSelected = false
}
