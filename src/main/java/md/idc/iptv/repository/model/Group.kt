package md.idc.iptv.repository.model

import b9.c_2

data class Group(
    var id: Long = 0,
    var name: String? = "",
    var color: String? = "",
    @c_2("big_icon")
    var icon: String? = "",
    var channels: List<Channel> = mutableListOf(),
    var index: Int = 0,
)
