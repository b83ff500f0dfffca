/*
 * Room DAO that serves channel groups and programme guide rows as LiveData and writes server data
 * back. The three @Transaction methods are built from the single-row inserts and the update query.
 * insertChannels replaces the stored groups and their channels. insertEpg stamps each guide row
 * with its channel and date. updateCurrentEpg copies each channel's currently airing programme
 * onto its channel row.
 */
package md.idc.iptv.repository.db.channels

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.EpgCurrentList
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels

@Dao
interface ChannelsDao {
    @Query("SELECT * FROM pb_group")
    fun getGroupsWithChannels(): LiveData<List<GroupWithChannels>>

    @Query("SELECT * FROM pb_epg WHERE idChannel = :idChannel AND date = :date ORDER BY utStart")
    fun getEpg(idChannel: Long, date: String): LiveData<List<Epg>>

    /**
     * strftime('%s','now') is the current Unix time in seconds, so utStart and utEnd must be
     * stored in seconds; the bounds are inclusive at both ends.
     */
    @Query("SELECT * FROM pb_epg WHERE idChannel IN (:ids) AND utStart <= strftime('%s','now') AND utEnd >= strftime('%s','now')")
    fun getEpgCurrent(ids: List<Long>): LiveData<List<Epg>>

    @Insert
    fun insert(epg: Epg)

    @Insert
    fun insert(group: Group)

    @Insert
    fun insert(channel: Channel)

    @Query("UPDATE pb_channel SET name = :name, utStart = :utStart, utEnd = :utEnd WHERE idChannel = :idChannel")
    fun updateCurrentEpg(idChannel: Long, name: String?, utStart: Long, utEnd: Long)

    @Query("DELETE FROM pb_group")
    fun clearChannels()

    @Transaction
    fun insertChannels(groups: List<Group>) {
        // Clearing first makes this a full replacement, and the transaction keeps the delete and
        // the inserts together.
        clearChannels()
        for (group in groups) {
            insert(group)
            for (channel in group.channels) {
                // Each channel takes its group's id, whatever idGroup it arrived with.
                insert(channel.copy(idGroup = group.id))
            }
        }
    }

    @Transaction
    fun insertEpg(idChannel: Long, date: String, data: List<Epg>) {
        for (i in data.indices) {
            val epg = data[i]
            insert(epg.copy(idChannel = idChannel, date = date))
        }
    }

    @Transaction
    fun updateCurrentEpg(data: EpgCurrentList) {
        for (item in data.epg) {
            // Entries missing either the channel id or the programme are skipped.
            if (item.epg != null && item.cid != null) {
                updateCurrentEpg(item.cid!!, item.epg!!.name, item.epg!!.utStart, item.epg!!.utEnd)
            }
        }
    }
}
