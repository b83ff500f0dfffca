package md.idc.iptv.repository.model

data class GroupWithChannels(
    var group: Group,
    var channels: List<Channel>
) {
    init {
        // Sorts the given list in place by channel index
        if (channels.size > 1)
            (channels as MutableList<Channel>).sortBy { it.index }
    }
}
