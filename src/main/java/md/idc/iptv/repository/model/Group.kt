/*
 * Room entity for a channel group stored in table groups; channels is excluded from the table by
 * @Ignore, and JSON big_icon maps to icon.
 */
package md.idc.iptv.repository.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "groups")
data class Group(
    @PrimaryKey
    var id: Long = 0,
    var name: String? = "",
    var color: String? = "",
    @SerializedName("big_icon")
    var icon: String? = "",
    @Ignore
    var channels: List<Channel> = mutableListOf(),
    var index: Int = 0,
)
