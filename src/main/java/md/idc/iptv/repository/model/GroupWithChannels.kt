package md.idc.iptv.repository.model

import androidx.room.Embedded
import androidx.room.Relation

data class GroupWithChannels(
    @Embedded
    var group: Group,
    @Relation(parentColumn = "id", entityColumn = "idGroup")
    var channels: List<Channel>
) {
    init {
        // Sorts the given list in place by channel index
        if (channels.size > 1)
            (channels as MutableList<Channel>).sortBy { it.index }
    }
}
