package com.welrozo.tv.player.app.bean

/** A tab: the sport's id and name, with the list filter and position it stands for. */
class TitleSortBean {
    var sportsId = ""
    var sportsName = ""
    var sportType = 0
    var position = 0
    var extendId = ""
}
